/*
 * Plays a graph of scene videos in one ExoPlayer through a playlist that only grows. Construction
 * builds the disk cache, load control and HTTP source chain, queues the start scene and the linear
 * run after it, and starts playback. Later choices arrive through playScene, which appends the
 * chosen video on the main thread and queues its successors. For each new scene, branch-target
 * videos up to two levels ahead are fetched on IO coroutines.
 */
package app.prinetix

import app.config.Backend
import app.bridge.AdapterWrapper
import app.callbacks3.SwitchedBinaryCallback
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.LoopingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.extractor.DefaultExtractorsFactory
import com.quaredex.book.data.db.Scene
import java.io.File
import java.util.concurrent.ConcurrentLinkedDeque
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * scenesById must hold every id reached through sceneId, next and branch links, because most
 * lookups use !! and throw on a missing id.
 */
class PrinetixPlayer(val scenesById: Map<String, Scene>, context: Context, bookId: String, isPackaged: Boolean, sceneId: String) {

    private val cache: SimpleCache
    private val playlist: ConcatenatingMediaSource
    private val mainHandler = Handler(Looper.getMainLooper())
    val playbackState = MutableLiveData<PlaybackState>()
    val errorState = MutableLiveData<NetworkState>()
    /**
     * With isPackaged true and bookId b7, the part after Backend.url's result is
     * packagedMedia/b7/video/1080/vp9, and toWebmUrl puts each video name under it.
     */
    val baseUrl: String = Backend.url("https://s3.amazonaws.com/storage.example/prinetixArtifacts/") + (if(isPackaged) "packagedMedia" else "nfxMedia") + "/$bookId/video/1080/vp9"
    val player: ExoPlayer
    private val mediaSourceFactory: ProgressiveMediaSource.Factory
    private val preloader: VideoPreloader
    lateinit var currentScene: Scene
    var sceneListener: AdapterWrapper? = null
    

    /**
     * Takes an index from the player and the upcoming scene; called by [ScenePlayerListener]
     * on transitions.
     */
    val stateUpdater = SwitchedBinaryCallback(5, Ref.IntRef(), this);
    private val playerListener: ScenePlayerListener
    private val renderListener: PlaybackAnalyticsListener;

    init {
        // SimpleCache allows one instance per folder at a time, so release must run before another
        // player is built on the same cacheDir; NoOpCacheEvictor never removes entries.
        cache = SimpleCache(
            File(context.cacheDir, "mediascapes-video"),
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(context.applicationContext)
        )

        playlist = ConcatenatingMediaSource(*arrayOf<MediaSource>())
        
        val factory = DefaultAllocator(true, 64 * 1024)
        // 20 s buffered ahead at most and at least, playback starts at once, 50 s kept behind.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(factory)
            .setBufferDurationsMs(20000, 20000, 0, 0)
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBackBuffer(50000, false)
            .build()

        // Player builder with the load control above
        player = ExoPlayer.Builder(context).setLoadControl(loadControl).build()

        val packageManager = context.packageManager;
        val packageName = context.packageName;
        var version: String? = "?"
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // version stays "?"
        }
        val userAgent = "com.example.book/$version (Linux;Android ${Build.VERSION.RELEASE}) AndroidXMedia3/1.6.1"
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        httpDataSourceFactory.setUserAgent(userAgent)
        // DefaultDataSource serves local URI schemes itself and sends http and https requests
        // through the factory that carries the user agent.
        val dataSourceFactory = DefaultDataSource.Factory(context.applicationContext, httpDataSourceFactory)
        // Playlist sources are built from this factory, while the cache-backed source below goes
        // to the preloader.
        mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())

        val upstreamDataSource = dataSourceFactory.createDataSource()
        val cacheDataSourceFactory = CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)
        // Reads cached ranges through FileDataSource and fetches the rest from upstream while
        // writing it to the cache through the sink; flags 0 and a null listener keep the default
        // behaviour.
        val priorityDataSourceFactory = CacheDataSource(
            cache,
            upstreamDataSource,
            FileDataSource(),
            cacheDataSourceFactory,
            0,
            null
        );

        preloader = VideoPreloader(priorityDataSourceFactory);

        // Throws NullPointerException if sceneId is missing from scenesById.
        currentScene = scenesById[sceneId]!!;
        preloadVideos(collectUpcomingVideos(currentScene))
        val currentMediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(currentScene.video.toWebmUrl())))
        playlist.addMediaSource(currentMediaSource)
        // hand the playlist to the player
        player.setMediaSource(playlist)
        player.prepare()
        player.playWhenReady = true

        // Shared with ScenePlayerListener, which sets it on the first rendered frame to tell the
        // opening scene apart from later transitions.
        val started = Ref.BooleanRef()

        enqueueLinearScenes()

        playerListener = ScenePlayerListener(started, this)
        player.addListener(playerListener)
        renderListener = PlaybackAnalyticsListener();
        player.addAnalyticsListener(renderListener)
    }

    /**
     * Plays a scene chosen while another loops (a branch said aloud; the choice may be heard off
     * the main thread): its video is appended and played as soon as the playlist has it, the
     * scenes after it are queued, and the scene listener and preloading follow it.
     */
    fun playScene(scene: Scene) = mainHandler.post {
        // Runs on the main looper; the function itself returns post's Boolean, which is true when
        // the block was queued.
        currentScene = scene
        // The size before adding is the new source's index: with three sources queued, the scene
        // lands at 3, and the completion handler seeks there once it is in the playlist.
        val index = playlist.size
        playlist.addMediaSource(index, mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(scene.video.toWebmUrl()))), mainHandler) {
            player.seekToDefaultPosition(index)
        }
        enqueueLinearScenes()
        sceneListener?.onSceneChanged(scene)
        preloadVideos(collectUpcomingVideos(scene))
    }

    /**
     * Appends the scenes that follow the current one to the playlist, up to the next scene
     * that has text or no next scene.
     */
    private fun enqueueLinearScenes() {
        // The start scene itself is never appended. From A (no text, next B), B (no text, no
        // branches, next C) and C (text), B is appended plain, C is wrapped in a loop, and the
        // walk stops because C has text.
        var castedScene = currentScene
        while(
            castedScene.text == null &&
            castedScene.next != null
        ){
            castedScene = scenesById[castedScene.next!!]!!
            val cMediaSourceUri = MediaItem.fromUri(Uri.parse(castedScene.video.toWebmUrl()))
            val currentMediaSource = mediaSourceFactory.createMediaSource(cMediaSourceUri)
            if(castedScene.text == null && castedScene.branches == null){
                playlist.addMediaSource(currentMediaSource)
            } else {
                // Scenes with text or branches loop until the viewer answers, rather than being
                // appended once.
                playlist.addMediaSource(LoopingMediaSource(currentMediaSource))
            }
        }
    }

    /**
     * Returns the video names, not URLs, of branch targets only. It follows next when set and
     * branch targets otherwise, for two levels: with root R (next N) and N branching to X and Y,
     * the result is [X.video, Y.video], and duplicates are kept.
     */
    fun collectUpcomingVideos(rootScene: Scene) = ArrayList<String>().also { videoList: ArrayList<String> ->
        val checkScenes = ConcurrentLinkedDeque<Scene?>()
        checkScenes.add(rootScene)
        // look two levels ahead
        for (i in 1..2) {
            //check scenes for current node
            for (i in 0 until checkScenes.size) {
                val polledScene = checkScenes.poll();

                polledScene?.let{
                    it.branches?.forEach { b ->
                        videoList.add(
                            scenesById[b.next]!!.video
                        )
                    }
                }

                if (polledScene?.next != null) {
                    checkScenes.add(scenesById[polledScene.next]!!)
                } else {
                    polledScene?.branches?.forEach {
                        // A missing branch id enqueues null, which the next pass polls and skips
                        // through the safe calls.
                        checkScenes.add(scenesById[it.next]);
                    }
                }


            }
        }
    }

    private fun String.toWebmUrl(): String {
        // "intro.mp4" becomes baseUrl + "/intro.webm"; the last dot is searched for in the whole
        // joined string.
        var videoClip =  "$baseUrl/${this}"
        val i = videoClip.lastIndexOf(".");

        if (i != -1) {
            val s = i + 1;

                videoClip = videoClip.replaceRange(s, videoClip.length, "webm")
        }
        return videoClip;
    }

    fun preloadVideos(uris: ArrayList<String>) {
        val targetVideos = ArrayList<String>(uris.size);
        for (vUri in uris){
            targetVideos.add(vUri.toWebmUrl())
        }

        // With an empty list nothing is launched and no pending preload is flagged.
        if (targetVideos.isNotEmpty()) {
            for (url in targetVideos) {
                GlobalScope.launch(Dispatchers.IO) { preloader.preload(url) }
            }

            // cancel pending preloads that are no longer among the targets
            val pendingVideos = preloader.pending
            // The HashSet gives constant-time membership checks and collapses duplicate URLs; a
            // pending URL with no entry in cancelFlags is passed over by ?..
            val toCache = HashSet<String>(targetVideos);
            for (pending in pendingVideos) {
                if (pending !in toCache) {
                    preloader.cancelFlags[pending]?.set(true)
                }
            }
        }
    }

    fun release(){
        player.release();
        // release the cache once (SimpleCache.release stores its index, logging a failure, and
        // does nothing the second time)
        cache.release()
        player.removeAnalyticsListener(renderListener)
        player.removeListener(playerListener);
    }
}
