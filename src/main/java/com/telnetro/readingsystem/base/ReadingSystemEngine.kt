package com.telnetro.readingsystem.base

import app.zip.ZipResourceProviderOptions
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import com.telnetro.readingsystem.search.ReaderDocumentSearch

/**
 * Entry point for loading publications and creating sync media players and ZIP resource providers.
 * Most asynchronous operations come in two forms. One is a suspend form returning TelnetroResult.
 * The other is a non-suspending form that reports through onSuccess or onError callbacks. The
 * createSyncMediaPlayer overload taking a timeline is not suspend and returns its TelnetroResult
 * directly. The overload taking a TelnetroAudioPlayer suspends. The default option objects in
 * parameter lists are built fresh on each call that omits them.
 */
interface ReadingSystemEngine {
  /**
   * Adds an event listener for ReadingSystemEngine's license verification.
   */
  fun addOnLicenseEventListener(listener: OnLicenseEventListener)

  /**
   * Initializes a new sync media player.
   */
  fun createSyncMediaPlayer(timeline: SyncMediaTimeline, options: SyncMediaPlayerInitOptions = SyncMediaPlayerInitOptions()): TelnetroResult<SyncMediaPlayer>

  /**
   * Initializes a new sync media player.
   */
  suspend fun createSyncMediaPlayer(telnetroAudioPlayer: TelnetroAudioPlayer): TelnetroResult<SyncMediaPlayer>

  /**
   * Creates a ZIP resource provider supplying resources from a ZIP file.
   */
  suspend fun createZipResourceProvider(dataSource: RandomAccessDataSource, zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions()): TelnetroResult<ResourceProvider>

  /**
   * Creates a ZIP resource provider supplying resources from a ZIP file.
   */
  fun createZipResourceProvider(dataSource: RandomAccessDataSource, zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions(), onSuccess: (resource: ResourceProvider) -> Unit, onError: (error: TelnetroException) -> Unit)

  /**
   * Destroys a sync media player associated with the engine.
   */
  fun destroySyncMediaPlayer(player: SyncMediaPlayer)

  /**
   * Returns the ReaderDocumentSearch instance of the ReadingSystemEngine instance.
   */
  fun getReaderDocumentSearch(): ReaderDocumentSearch

  /**
   * Returns all currently loaded publications in the reader.
   */
  val readerPublications: List<ReaderPublication>

  /**
   * Returns the ReaderView instance associated with a ReadingSystemEngine instance.
   */
  fun getReaderView(): ReaderView

  /**
   * Returns the SyncMediaPlayer instances associated with the engine.
   */
  val syncMediaPlayers: List<SyncMediaPlayer>

  /**
   * Loads a publication in EPUB format.
   */
  suspend fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<EpubReaderPublication>

  /**
   * Loads a publication in EPUB format.
   */
  suspend fun loadEpub(config: EpubResourceProviderLoadConfig): TelnetroResult<EpubReaderPublication>

  /**
   * Loads a publication in EPUB format.
   */
  fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig, onSuccess: (publication: EpubReaderPublication) -> Unit, onError: (error: TelnetroException) -> Unit)

  /**
   * Loads a publication in EPUB format.
   */
  fun loadEpub(config: EpubResourceProviderLoadConfig, onSuccess: (publication: EpubReaderPublication) -> Unit, onError: (error: TelnetroException) -> Unit)

  /**
   * Loads a publication in PDF format.
   */
  suspend fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig): TelnetroResult<PdfReaderPublication>

  /**
   * Loads a publication in PDF format.
   */
  fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig, onSuccess: (publication: PdfReaderPublication) -> Unit, onError: (error: TelnetroException) -> Unit)

  /**
   * Removes an event listener for ReadingSystemEngine's license verification.
   */
  fun removeOnLicenseEventListener(listener: OnLicenseEventListener)

  /**
   * Unloads a publication from the ReadingSystemEngine instance.
   */
  fun unloadPublication(readerPublication: ReaderPublication)
}
