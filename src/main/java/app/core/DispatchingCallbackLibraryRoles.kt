package app.core

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.GenericIdpActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.TreeMap
import app.events.EventDispatcher

/**
 * The roles of [DispatchingCallback] that served only libraries' internals: Lottie's network cache,
 * the Firestore view-change set, Play Billing's proxy activity, Firebase Auth App Check and reCAPTCHA
 * continuations, Crashlytics settings, an analytics connector, media3's listener set and audio sink,
 * Room's table versions holder and kotlinx flow collection. They cannot build against those libraries'
 * public API and no job reaches them, so this decompiled copy stays out of the build (README "Left
 * out"); the kind switch keeps the app's roles.
 */
internal class DispatchingCallbackLibraryRoles(@JvmField val kind: Int, @JvmField var target: Any?) :
    C1.U_2,
    I0.c_2,
    Continuation<Any?, Any?>,
    f0.e_2,
    M0.e_2,
    j.b_2<Any?>,
    P5.a_2,
    qb.c_2<Any?>,
    SuccessContinuation<Any?, Void>,
    W.f_2 {

    fun hideView(view: View) {
        // The view is hidden only while attached, but the dispatch happens either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as EventDispatcher).dispatch(0)
    }

    fun getNetworkCacheDir(): File {
        val a = target as B2.c_2
        val cacheDir = File(a.a.cacheDir, "lottie_network_cache")
        // A plain file left under the directory's name is deleted first, or mkdirs could not
        // create the directory.
        val isFile = cacheDir.isFile()
        if (isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    fun onEvent(event: H0.e_2?) {
    }

    @kotlin.jvm.Throws(IOException::class)
    fun writeCacheFile(url: String, stream: InputStream, cacheKey: K2.b_2): File {
        // The file is written under the temporary form of the name.
        val tempFileName = buildCacheFileName(url, cacheKey, true)
        val cacheFile = File(getNetworkCacheDir(), tempFileName)
        try {
            val output: OutputStream = FileOutputStream(cacheFile)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return cacheFile
    }

    override suspend fun collect(collector: qb.d_2<Any?>) {
        (target as qb.y_2).collect(Pb.C_2(collector, 0))
    }

    fun onEventUpdate(event: H0.e_2?) {
    }

    override fun g(p1: Any?) {
        val billingResult = p1 as j.a_2
        val activity = target as ProxyBillingActivityV2
        val resultIntent = billingResult.b
        // The response code comes from the result intent and is forwarded to the receiver with
        // that intent's extras, if any.
        val responseCode = zze.zzf(resultIntent, "ProxyBillingActivityV2").a
        val resultReceiver: ResultReceiver? = activity.L
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, if (resultIntent != null) resultIntent.extras else null)
        }
        val resultCode = billingResult.a
        // Anything other than resultCode -1 (Activity.RESULT_OK) with response code 0 is logged.
        // The activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    // Folds a new change into the change already pending for the same document key
    fun mergeChange(info: D6.f_2) {
        val document = info.b
        val path = document.a
        val changes = target as TreeMap<Any, Any>
        val existing = changes.get(path) as D6.f_2?
        if (existing == null) {
            changes[path] = info
            return
        }
        val oldChangeType = existing.a
        val newChangeType = info.a

        // Pending changes fold pairwise. A non-ADDED change replaces a pending METADATA outright,
        // so METADATA then REMOVED leaves REMOVED. This test must stay ahead of the ones below.
        if (newChangeType != D6.e_2.ADDED && oldChangeType == D6.e_2.METADATA) {
            changes[path] = info
        } else if (newChangeType == D6.e_2.METADATA && oldChangeType != D6.e_2.REMOVED) {
            changes[path] = D6.f_2(oldChangeType, document)
        } else if (newChangeType == D6.e_2.MODIFIED && oldChangeType == D6.e_2.MODIFIED) {
            changes[path] = D6.f_2(D6.e_2.MODIFIED, document)
        } else if (newChangeType == D6.e_2.MODIFIED && oldChangeType == D6.e_2.ADDED) {
            changes[path] = D6.f_2(D6.e_2.ADDED, document)
        } else if (newChangeType == D6.e_2.REMOVED && oldChangeType == D6.e_2.ADDED) {
            changes.remove(path)
        } else if (newChangeType == D6.e_2.REMOVED && oldChangeType == D6.e_2.MODIFIED) {
            changes[path] = D6.f_2(D6.e_2.REMOVED, existing.b)
        } else {
            // Of the remaining pairs only ADDED after REMOVED is accepted, and it becomes
            // MODIFIED. Any other pair, such as ADDED twice or REMOVED twice, ends in an
            // exception.
            if (newChangeType != D6.e_2.ADDED || oldChangeType != D6.e_2.REMOVED) {
                Ta.f_2.R("Unsupported combination of changes %s after %s", newChangeType, oldChangeType)
                throw NullPointerException()
            }
            changes[path] = D6.f_2(D6.e_2.MODIFIED, document)
        }
    }

    override fun l(bundle: Bundle) {
        ((this.target as B5.a_2) as B5.b_2).a("clx", "_ae", bundle)
    }

    fun getDisplayHelper(): D0.b_2? {
        return null
    }

    fun getHost(): H0.c_2? {
        return target as H0.c_2?
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            8 -> {
                val logger: K5.w_2 = GenericIdpActivity.Q
                val builder = (target as Uri).buildUpon()
                if (task.isSuccessful) {
                    val result = task.result as F5.b_2
                    val error = result.b
                    if (error != null) {
                        Log.w(
                            "GenericIdpActivity",
                            "Error getting App Check token; using placeholder token instead. Error: " + error
                        )
                    }
                    // On success the token goes into the "fac=" fragment even when result.b holds
                    // an error, since result.a is used in that case too. On failure the URI is
                    // returned without a fragment.
                    builder.fragment("fac=" + result.a)
                } else {
                    M1.c_2.s(
                        "Unexpected error getting App Check token: ",
                        task.exception!!.message,
                        "GenericIdpActivity"
                    )
                }
                return builder.build()
            }

            else -> {
                return if (task.isSuccessful) {
                    (task.result as RecaptchaTasksClient).executeTask(this.target as RecaptchaAction)
                } else {
                    val exception = task.exception
                    J_2.g(exception)
                    // A K5.t_2 failure turns into a successful task holding an empty string, while
                    // any other failure is passed on.
                    if (exception is K5.t_2) {
                        if (Log.isLoggable("RecaptchaHandler", 4)) {
                            exception.message
                        }
                        Tasks.forResult("")
                    } else {
                        Tasks.forException<Any?>(exception)
                    }
                }
            }
        }
    }

    fun onAudioSinkError(audioSinkError: Exception) {
        y0.b_2.o("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (this.target as G0.D_2).T0
        val eventHandler = eventDispatcher.b as Handler?
        eventHandler?.post(G0.j_2(eventDispatcher, audioSinkError, 5))
    }

    constructor(client: j4.a_2, dispatcher: u2.s_2) {
        this.kind = 2
        this.target = dispatcher
        val listener = C5.b_2(this, 1)
        client.a.zzC(listener)
    }

    constructor(openHelper: Z1.d_2) {
        this.kind = 24
        this.target = openHelper
    }

    /**
     * Kinds other than 7, 8 and 12 start with an empty TreeMap, the map that mergeChange folds
     * changes into.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            7 -> this.target = F0.d_2(24)
            8 -> this.target = null
            12 -> this.target = k4.D_2(4)
            else -> this.target = TreeMap<Any, Any>()
        }
    }

    constructor(controller: R5.k_2, name: String?) {
        this.kind = 23
        this.target = controller
    }

    override fun then(o: Any?): Task<Void> {
        val task: Task<Void>
        // Null settings yield an already completed task, so nothing is sent.
        if ((o as Z5.a_2?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null as Throwable?)
            task = Tasks.forResult<Void>(null)
        } else {
            val rVar = target as R5.k_2
            val first = R5.m_2.a(rVar.e)
            val sVar = rVar.e
            val second = sVar.m.p(sVar.e.a, null)
            task = Tasks.whenAll(first, second)
        }
        return task
    }

    companion object {
        @JvmStatic
        fun buildCacheFileName(url: String, cacheKey: K2.b_2, isTempFile: Boolean): String {
            val builder = StringBuilder("lottie_cache_").append(url.replace(Regex("\\W+"), ""))
            val extension = cacheKey.a
            return builder.append(if (isTempFile) ".temp" + extension else extension).toString()
        }
    }
}
