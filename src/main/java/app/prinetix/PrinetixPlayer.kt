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
import com.google.protobuf.F1_2
import com.quaredex.book.data.db.Scene
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Builds a player for the scene graph starting at sceneId, and starts preloading and playback from
 * the constructor.
 */
class PrinetixPlayer(val scenesById: Map<String, Scene>, context: Context, bookId: String, isPackaged: Boolean, sceneId: String) {

    private val cache: C0.u_2
    private val playlist: L0.n
    private val mainHandler = Handler(Looper.getMainLooper())
    val playbackState = MutableLiveData<PlaybackState>()
    val errorState = MutableLiveData<NetworkState>()
    /**
     * isPackaged only picks which media folder the bookId path sits under.
     */
    val baseUrl: String = "${Backend.baseUrl}/s3/storage.example/prinetixArtifacts/" + (if(isPackaged) "packagedMedia" else "nfxMedia") + "/$bookId/video/1080/vp9"
    val player: E0.o0_2
    private val mediaSourceFactory: Eb.G_2
    private val preloader: F1_2
    lateinit var currentScene: Scene
    var sceneListener: AdapterWrapper? = null
    

    /**
     * Takes an index from the player and the upcoming scene; called by [ScenePlayerListener]
     * on transitions.
     */
    val stateUpdater = SwitchedBinaryCallback(5, kotlin.jvm.internal.B_2(0), this);
    private val playerListener: ScenePlayerListener
    private val renderListener: PlaybackAnalyticsListener;

    init {
        cache = C0.u_2(
            File(context.cacheDir, "mediascapes-video"),
            C0.r_2(),
            A0.b_2(context.applicationContext, "exoplayer_internal.db", null, 1)
        )

        playlist = L0.n(*arrayOf<L0.a_2>())
        
        val factory = O0.d_2()
        val loadControl = E0.k_2(
            factory,
            20000,
            20000,
            0,
            0,
            true,
            50000
        );

        // Player builder with the load control above
        val builder = E0.q_2(context)
        y0.b_2.i(!builder.u)
        builder.f = B6.o_2(loadControl, 2)
        y0.b_2.i(!builder.u)
        builder.u = true
        player = E0.o0_2(builder)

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
        val httpDataSourceFactory = B0.m_2(0, 0.toByte())
        httpDataSourceFactory.e = userAgent
        val dataSourceFactory = u2.l_2()
        dataSourceFactory.a = context.applicationContext
        dataSourceFactory.b = httpDataSourceFactory
        mediaSourceFactory = Eb.G_2(dataSourceFactory, S0.l_2())

        val upstreamDataSource = dataSourceFactory.f()
        val cacheDataSourceFactory = C0.d_2(cache)
        val priorityDataSourceFactory = C0.e_2(
            cache,
            upstreamDataSource,
            B0.q_2(false),
            cacheDataSourceFactory
        );

        preloader = F1_2(cache, priorityDataSourceFactory);

        // Throws if sceneId is not a key of scenesById. currentScene must be set before preloading
        // and enqueueing, because both start from it.
        currentScene = scenesById[sceneId]!!;
        preloadVideos(collectUpcomingVideos(currentScene))
        val currentMediaSource = mediaSourceFactory.s(v0.x_2.a(Uri.parse(currentScene.video.toWebmUrl())))
        playlist.x(currentMediaSource)
        // hand the playlist to the player
        player.m0()
        val playerImpl = player.c
        playerImpl.H0()
        playerImpl.A0(playlist)
        playerImpl.o()
        player.v(true)

        val started = Ref.BooleanRef()

        // The current scene's source is already in the playlist, so this appends only the scenes
        // after it.
        enqueueLinearScenes()

        playerListener = ScenePlayerListener(started, this)
        player.T(playerListener)
        renderListener = PlaybackAnalyticsListener();
        player.m0()
        val analyticsCollector = player.c.I
        analyticsCollector.f.a(renderListener)
    }

    /**
     * Appends the scenes that follow the current one to the playlist, up to the next scene
     * that has text or no next scene.
     */
    private fun enqueueLinearScenes() {
        // The loop follows next links while the scene just reached has no text. The first scene
        // with text is still appended, and then the loop stops.
        var castedScene = currentScene
        while(
            castedScene.text == null &&
            castedScene.next != null
        ){
            castedScene = scenesById[castedScene.next!!]!!
            val cMediaSourceUri = v0.x_2.a(Uri.parse(castedScene.video.toWebmUrl()))
            val currentMediaSource = mediaSourceFactory.s(cMediaSourceUri)
            if(castedScene.text == null && castedScene.branches == null){
                playlist.x(currentMediaSource)
            } else {
                // Scenes with text or branches are wrapped in L0.t_2 rather than appended
                // directly.
                playlist.x(L0.t_2(currentMediaSource))
            }
        }
    }

    /**
     * Collects only branch-target videos, looking two levels ahead. For example, a root with
     * branches A and B adds the videos of A and B, then the videos of A's and B's branch targets.
     * The queue follows next when it is present and otherwise follows the branches.
     */
    fun collectUpcomingVideos(rootScene: Scene) = ArrayList<String>().also { videoList: ArrayList<String> ->
        val checkScenes = ConcurrentLinkedDeque<Scene?>()
        checkScenes.add(rootScene)
        // look two levels ahead
        for (i in 1..2) {
            //check scenes for current node
            for (i in 0 until checkScenes.size) {
                val fc = checkScenes.poll();

                fc?.let{
                    it.branches?.forEach { b ->
                        videoList.add(
                            scenesById[b.next]!!.video
                        )
                    }
                }

                if (fc?.next != null) {
                    checkScenes.add(scenesById[fc.next]!!)
                } else {
                    fc?.branches?.forEach {
                        // Missing branch targets are queued as null. poll then returns null, and
                        // the ?. calls skip it.
                        checkScenes.add(scenesById[it.next]);
                    }
                }


            }
        }
    }

    /**
     * Replaces everything after the last dot with "webm", so "intro.mp4" becomes
     * "$baseUrl/intro.webm".
     */
    private fun String.toWebmUrl(): String {
        var videoClip =  "$baseUrl/${this}"
        val i = videoClip.lastIndexOf(".");

        if (i != -1) {
            val s = i + 1;

                videoClip = videoClip.replaceRange(s, videoClip.length, "webm")
        }
        return videoClip;
    }

    private fun preloadVideos(uris: ArrayList<String>) {
        val targetVideos = ArrayList<String>(uris.size);
        for (vUri in uris){
            targetVideos.add(vUri.toWebmUrl())
        }

        if (targetVideos.isNotEmpty()) {
            for (url in targetVideos) {
                // Each URL gets its own coroutine. Cancellation below runs without waiting for
                // them.
                GlobalScope.launch(room.M.a) { preloader.preload(url) }
            }

            // cancel pending preloads that are no longer among the targets
            val pendingVideos = preloader.b as LinkedHashSet<String>
            // Pending preloads whose URL is not a current target get their AtomicBoolean set to
            // true.
            val toCache = HashSet<String>(targetVideos);
            for (pending in pendingVideos) {
                if (pending !in toCache) {
                    (preloader.c as LinkedHashMap<String, AtomicBoolean>)[pending]?.set(true)
                }
            }
        }
    }

    fun release(){
        player.a();
        // release the cache once
        synchronized(cache) {
            // The i flag lets the cache be released at most once. The finally block sets it even
            // when storing the index fails.
            if (!cache.i) {
                cache.e.clear()
                cache.l()
                try {
                    cache.c.z0()
                } catch (e: IOException) {
                    // An index write failure is logged, not rethrown, so release continues with
                    // the player listeners.
                    y0.b_2.o("SimpleCache", "Storing index file failed", e)
                } finally {
                    C0.u_2.o(cache.a)
                    cache.i = true
                }
            }
        }
        player.m0()
        val playerImpl = player.c
        playerImpl.H0()
        playerImpl.I.f.e(renderListener)
        player.h(playerListener);
    }
}
