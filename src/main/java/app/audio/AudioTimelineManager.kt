/*
 * Process-wide entry point for building audio timelines and replacing the active player session.
 * loadTimeline requires the initialized flag and the library's own publication and timeline
 * implementations. It then merges the timeline's segments with the publication's navigation
 * positions into an EpubAudioPublicationImpl. createTimelineFromDocuments needs appContext set,
 * delegates to AudioTimelineBuilder, and always releases the builder's duration probe player
 * afterwards. switchSession tears down the current player before initializing its replacement.
 */
package app.audio

import android.content.Context
import app.crypto.LicenseManager
import app.reader.ChannelSyncMediaTimeline
import app.reader.EpubReaderPublicationImpl
import com.telnetro.readingsystem.base.Publication
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.exception.AudioReadingSystemEngineUninitializedException
import com.telnetro.readingsystem.formatadapter.epub.EpubMediaOverlayLoadConfig
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import navigation.EpubAudioPublicationImpl

/**
 * Process-wide holder of the audio session. switchSession writes session under mutex;
 * AudioReadingSystemEngine.destroyAudioPlayer clears it.
 */
object AudioTimelineManager {
    var engine: LicenseManager? = null
    var appContext: Context? = null
    private val mutex = Mutex()

    var session: AudioPlayerImpl? = null

    /**
     * While false, loadTimeline returns an uninitialized-engine error before inspecting its
     * config.
     */
    var initialized = false
    /**
     * True only while switchSession holds the lock; it is reset on both the success and error
     * results.
     */
    var switching = false
    internal suspend fun loadTimeline(config: EpubMediaOverlayLoadConfig): TelnetroResult<EpubAudioPublicationImpl> {
        if (!initialized) return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())

        // Each of the three checks below returns its own error type, in this order: publication,
        // timeline, resource provider.
        val epubPub = config.epubReaderPublication as? EpubReaderPublicationImpl
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.InvalidPublicationImplementation(
                    "The provided EpubReaderPublication implementation was not created by the Telnetro library",
                ),
            )

        val timeline = config.timeline as? ChannelSyncMediaTimeline
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.InvalidSyncMediaTimelineImplementation(
                    "The provided SyncMediaPlayer implementation was not created by the Telnetro library",
                ),
            )

        val resourceProvider = epubPub.resourceProvider
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.MissingResourceProvider(
                    "The provided EpubReaderPublication is missing the resourceProvider. Set " +
                            "TelnetroFramework.useNativeResourceProvider to true.",
                ),
            )

        // Navigation is looked up for this specific timeline, and its item positions feed
        // itemsByType below.
        val publicationNavigationResult = epubPub.fetchPublicationNavigation2(timeline.timelineId)

        // An error from the navigation lookup is returned unchanged. On success, the source
        // publication's hashSignature is used for both the publication and its timeline.
        return when (publicationNavigationResult) {
            is TelnetroResult.Success ->
                TelnetroResult.Success(
                    EpubAudioPublicationImpl(
                        hashSignature = (epubPub.sourcePublication as Publication).hashSignature,
                        metadata = config.epubReaderPublication.sourcePublicationMetadata,
                        timeline = PublicationMediaTimeline(
                            totalDurationMs = timeline.approximateDurationMs,
                            initialSegments = timeline.segments,
                            mediaObjects = timeline.mediaObjects,
                            resourceProvider = resourceProvider,
                            webClientSyncMediaTimelineData = timeline.sourceTimelineData,
                            itemsByType = publicationNavigationResult.data.navItemTimelinePositions,
                            publicationHashSignature = (epubPub.sourcePublication as Publication).hashSignature,
                        ),
                        navigationData = publicationNavigationResult.data.navigation,
                    ),
                )

            is TelnetroResult.Error -> publicationNavigationResult
        }
    }
    /**
     * The old session is destroyed and cleared before the new one is built. If initialize fails,
     * session is left null rather than restored.
     */
    suspend fun switchSession(factory: () -> AudioPlayerImpl): TelnetroResult<AudioPlayerImpl> =
        mutex.withLock {
            switching = true

            session?.destroy()
            session = null

            // The factory runs inside the lock, so concurrent callers build and initialize one
            // session at a time.
            val newSession = factory()

            when (val result = newSession.initialize()) {
                is TelnetroResult.Success -> {
                    session = newSession
                    switching = false
                    TelnetroResult.Success(newSession)
                }

                is TelnetroResult.Error -> {
                    switching = false
                    result
                }
            }
        }
    suspend fun createTimelineFromDocuments(
        documents: List<WpAudioDocument>, spineResourceMetadata: ArrayList<WpAudioDocument>,
        resourceProvider: ResourceProvider,
        metadataTitle: String
    ): TelnetroResult<NavigationSyncTimeline> {
        // Without an application context no builder can be made, so the same uninitialized-engine
        // error as loadTimeline is returned.
        val ctx = appContext ?: return TelnetroResult.Error(
            AudioReadingSystemEngineUninitializedException()
        )
        val builder = AudioTimelineBuilder(resourceProvider, ctx)
        // The finally block runs whether the build succeeds, returns an error, or throws, so the
        // probe's player is released in each case.
        try {
            return builder.buildTimeline(documents, spineResourceMetadata, metadataTitle)
        } finally {
            // Reuses the probe the builder made while building. One is created here only if the build
            // ended before reaching its loop body, e.g. an empty or rejected document list.
            val probe = builder.durationProbe ?: DurationFetcher(builder.resourceProvider, builder.context).also { builder.durationProbe = it }
            val player = probe.mediaPlayer
            // The isReleased check skips a player that has already been released, so release is
            // not called a second time.
            if (player != null && !player.isReleased) {
                player.release()
            }
        }
    }
}
