package com.telnetro.readingsystem.audio

import android.content.Context
import app.audio.AudioTimelineManager
import app.audio.BaseAudioTimeline
import app.reader.startLicenseSession
import app.publication.WpPublicationLoader
import app.util.CompatUtils
import app.audio.AudioPlayerImpl
import room.CoroutineLauncher
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.AudioReadingSystemEngineUninitializedException
import com.telnetro.readingsystem.exception.AudioTimelineIncorrectType
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubAudioPublication
import com.telnetro.readingsystem.formatadapter.epub.EpubMediaOverlayLoadConfig
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublication
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationEntryPoint
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationLoadConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The main static interface for Telnetro Reading System Audio features.
 */
public object AudioReadingSystemEngine {

    /**
     * Indicates whether the engine is currently initialized.
     */
    public val initialized: Boolean
        get() = AudioTimelineManager.initialized

    /**
     * Indicates whether the creation of an audio player is pending.
     */
    public val createAudioPlayerPending: Boolean
        get() = AudioTimelineManager.switching

    /**
     * Initializes the AudioReadingSystemEngine with the provided context. This method must be called with
     * the application-level context before performing any other AudioReadingSystemEngine operations.
     *
     * @param context This should be the application-level context. The engine will always use the
     *                application context internally, regardless of what is passed in.
     */
    public fun initialize(context: Context) {
        // Writes engine state directly on the shared AudioTimelineManager, so calling this again
        // overwrites the stored context.
        AudioTimelineManager.let {
            it.appContext = context.applicationContext

            // The application context may be null. The shared engine instance is only fetched when
            // a context exists; otherwise the previous engine value is kept.
            if (it.appContext != null) {
                it.engine = it.appContext?.let { context -> CompatUtils.getSharedInstance(context) }
            }

            // Set even when no application context was obtained. createAudioPlayer checks
            // appContext itself rather than this flag.
            it.initialized = true
        }
    }

    /**
     * Loads an audio publication with EPUB media overlays.
     *
     * @param config The configuration for loading the EPUB audio publication.
     * @return A [TelnetroResult] containing the loaded publication, or an error.
     */
    public suspend fun loadEpubMediaOverlayAudioPublication(
        config: EpubMediaOverlayLoadConfig
    ): TelnetroResult<EpubAudioPublication> {
        return AudioTimelineManager.loadTimeline(config)
    }

    /**
     * Loads a [WpAudioPublication] from the entry point given by [WpAudioPublicationLoadConfig.entryPoint].
     *
     * @param config The configuration for loading the audio publication.
     * @return A [TelnetroResult] containing the loaded publication, or an error if the engine is not
     * initialized or loading failed.
     */
    public fun loadWpAudioPublication(
        config: WpAudioPublicationLoadConfig
    ): TelnetroResult<WpAudioPublication> {
        // Fails before any loader is touched. This is the same flag exposed as initialized.
        if (!initialized) {
            return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())
        }

        // Any exception thrown by the loaders is turned into TelnetroResult.Error, so failures are
        // reported through the result rather than by throwing.
        return runCatching {
            val publication = when (val entryPoint = config.entryPoint) {
                is WpAudioPublicationEntryPoint.PublicationManifest -> {
                    WpPublicationLoader.loadManifest(
                        resourceProvider = config.resourceProvider,
                        manifestPath = entryPoint.url,
                        hashSignature = config.hashSignature,
                        skipEntryPage = false,
                    )
                }
                is WpAudioPublicationEntryPoint.PrimaryEntryPage -> {
                    WpPublicationLoader.loadFromEntryPage(
                        resourceProvider = config.resourceProvider,
                        entryPageUrl = entryPoint.url,
                        hashSignature = config.hashSignature,
                    )
                }
                // Lpf carries no URL, so only the resource provider and hash signature are passed.
                WpAudioPublicationEntryPoint.Lpf -> {
                    WpPublicationLoader.loadPublication(
                        resourceProvider = config.resourceProvider,
                        hashSignature = config.hashSignature,
                    )
                }
            }
            TelnetroResult.Success(publication)
        }.getOrElse {
            TelnetroResult.Error(it.toTelnetroException())
        }.also { result ->
            if (result is TelnetroResult.Success) {
                // Started only after a successful load and not awaited. The publication is
                // returned while this coroutine may still be running.
                CoroutineLauncher.launch(CoroutineScope(Dispatchers.Default), null, null, { config.startLicenseSession() }, 3)
            }
        }
    }

    /**
     * Returns the active audio player session.
     */
    public val activeAudioPlayer: TelnetroAudioPlayer?
        get() = AudioTimelineManager.session

    /**
     * Creates and initializes a [TelnetroAudioPlayer] session for an audio player
     * based on provided audio timeline and media session config.
     *
     * @param telnetroAudioPlayerConfig The configuration for the audio player includes
     * custom [AudioTimeline] implementation, [TelnetroMediaSessionMetadata],
     * [TelnetroMediaCommands] and [MediaSessionTimelineMode].
     * @return A [TelnetroResult.Success] containing the active audio player session
     * upon successful creation, or a [TelnetroResult.Error] containing the occurred exception.
     */
    public suspend fun createAudioPlayer(
        telnetroAudioPlayerConfig: TelnetroAudioPlayerConfig,
    ): TelnetroResult<TelnetroAudioPlayer> {
        // A null context means initialize has not supplied one. This check runs before the
        // timeline type is inspected.
        val context =
            AudioTimelineManager.appContext
                ?: return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())

        return when (val audioTimeline = telnetroAudioPlayerConfig.audioTimeline) {
            is BaseAudioTimeline -> {
                // Only a BaseAudioTimeline with a non-null resource provider can build a player. A
                // missing provider gives the same AudioTimelineIncorrectType error as an
                // unsupported timeline class.
                audioTimeline.resourceProvider?.let { resourceProvider ->
                    AudioTimelineManager.switchSession(
                        factory = { AudioPlayerImpl(context, telnetroAudioPlayerConfig, resourceProvider) },
                    )
                } ?: TelnetroResult.Error(AudioTimelineIncorrectType())
            }
            else -> {
                TelnetroResult.Error(AudioTimelineIncorrectType())
            }
        }
    }

    /**
     * Destroys the currently active audio player session and releases any associated resources.
     */
    public fun destroyAudioPlayer() {
        // Destroy before clearing the reference so the old session can release its resources. With
        // no active session, both lines leave state unchanged.
        AudioTimelineManager.session?.destroy()
        AudioTimelineManager.session = null
    }
}
