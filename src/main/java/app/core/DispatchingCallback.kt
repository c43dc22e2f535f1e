package app.core

import android.content.ClipData
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.Toast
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
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.book.ui.fragments.MyLibraryFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import app.prinetix.FreeReadLimits
import app.prinetix.SessionManager
import app.prinetix.ReaderEventListener
import app.prinetix.DialogCallbacks
import app.prinetix.Stoppable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import app.events.EventDispatcher
import app.databinding.InputPopupBinding
import app.databinding.InputPopupBindingImpl
import app.databinding.AbstractHomeFragmentBinding
import app.databinding.AbstractHomeFragmentBindingImpl
import app.listeners.Runnable2
import app.dialogs.MessageDialog
import app.dialogs.PromptDialog
import app.account.AccountScreen
import app.callbacks.ActivityCallback
import app.binding.BindingAdapters

/**
 * One class serves many callback roles. kind records which one, and each method casts target to
 * the type its role expects, so calling a method meant for another kind throws ClassCastException.
 */
class DispatchingCallback :
    C1.U_2,
    I0.c_2,
    Continuation<Any?, Any?>,
    f0.e_2,
    M0.e_2,
    DialogCallbacks,
    ReceiveCustomerInfoCallback,
    j.b_2<Any?>,
    P5.a_2,
    qb.c_2<Any?>,
    SuccessContinuation<Any?, Void>,
    Stoppable,
    W.f_2,
    ReaderEventListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun clearState() {
    }

    private fun release() {
    }

    private fun reset() {
    }

    fun hideView(view: View) {
        // The view is hidden only while attached, but the dispatch happens either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as EventDispatcher).dispatch(0)
    }

    override fun C() {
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

    fun canHandle(command: String?): Boolean {
        return false
    }

    fun getFormatSupport(format: v0.o_2): Int {
        val sampleMimeType = format.n
        // Only formats that v0.D_2.j accepts get a nonzero result. AVIF needs SDK 34 and HEIC/HEIF
        // need SDK 26, and below those they fall through to the value 1.
        if (sampleMimeType != null && v0.D_2.j(sampleMimeType)) {
            val sdkInt = y0.w_2.a
            val supportsS: String? = format.n

            when (supportsS) {
                "image/avif" -> if (sdkInt >= 34) return E0.f_2.a(4, 0, 0, 0)
                "image/heic",
                "image/heif" -> if (sdkInt >= 26) return E0.f_2.a(4, 0, 0, 0)
                "image/jpeg",
                "image/webp",
                "image/bmp",
                "image/png" -> return E0.f_2.a(4, 0, 0, 0)
            }
            return E0.f_2.a(1, 0, 0, 0)
        }

        return E0.f_2.a(0, 0, 0, 0)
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

    override fun onCancel() {
        // Kind 16 opens the web page, kind 25 closes a MessageDialog, and any other kind closes a
        // PromptDialog.
        when (kind) {
            16 -> {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://bookapp.example/school-districts/")
                )
                (this.target as AuthActivity).startActivity(intent)
            }
            25 -> (this.target as MessageDialog).d0()
            else -> (this.target as PromptDialog).d0()
        }
    }

    override fun b(): ClipData {
        return (this.target as ContentInfo).clip
    }

    override fun stop() {
        val a = target as MyLibraryFragment
        // The title is updated only while m() is non-null.
        if (a.m() != null) {
            val binding = a.myLibraryBinding
            val freeViewsText = a.s(
                R.string.read_book_free_views_left_text,
                FreeReadLimits.getRemainingViews().toString(),
                FreeReadLimits.hasAnonymousRead()
            )
            binding.titleText.text = freeViewsText
        }
    }

    override suspend fun collect(collector: qb.d_2<Any?>) {
        (target as qb.y_2).collect(Pb.C_2(collector, 0))
    }

    override fun publishTitle() {
        val picked: String
        when (kind) {
            10 -> {
                val b: InputPopupBinding = target as InputPopupBindingImpl
                picked = BindingAdapters.textOf(b.tietInput)
                val viewModel = b.mState
                if (viewModel != null) {
                    val liveData = viewModel.input
                    liveData?.j(picked)
                }
            }

            else -> {
                val b: AbstractHomeFragmentBinding = target as AbstractHomeFragmentBindingImpl
                picked = BindingAdapters.textOf(b.headerContainer)
                val viewModel = b.viewModel
                if (viewModel != null) {
                    val liveData = viewModel.title
                    liveData?.j(picked)
                }
            }
        }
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

    override fun getSource(): Int {
        return (this.target as ContentInfo).source
    }

    override fun h(): Int {
        return (this.target as ContentInfo).flags
    }

    override fun onStart() {
        val a = target as Runnable2
        Runnable2.hideProgress(a)
        val user = User
        // The toast says nothing was restored unless the user has premium or classroom access.
        // Only in the success case are the premium details rebound.
        if (!user.hasPremium() && !user.hasClassroom()) {
            Toast.makeText(a.m(), a.r(R.string.settings_restore_purchases_noop_text), Toast.LENGTH_SHORT).show()
        } else {
            a.bindPremiumDetails()
            Toast.makeText(a.m(), a.r(R.string.settings_restore_purchases_enjoy_text), Toast.LENGTH_SHORT).show()
        }
    }

    override fun j(): ContentInfo? {
        return target as ContentInfo?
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

    fun getLanguageLabel(format: v0.o_2): String {
        val language: String? = format.d
        var s: String
        val fallback = ""

        // "und" counts as no language, the same as null or empty.
        if (TextUtils.isEmpty(language) || "und" == language) {
            s = ""
        } else {
            val locale = Locale.forLanguageTag(language)
            val defaultDisplayLocale =
                if (y0.w_2.a >= 24) {
                    Locale.getDefault(Locale.Category.DISPLAY)
                } else {
                    Locale.getDefault()
                }
            s = locale.getDisplayName(defaultDisplayLocale)
            if (TextUtils.isEmpty(s)) {
                s = ""
            } else {
                try {
                    // Only the first code point is uppercased, so a leading surrogate pair stays
                    // whole. For example, "english" gives "English". If the offset fails, s is
                    // kept as is.
                    val firstCodePointLen = s.offsetByCodePoints(0, 1)
                    val part1 = s.substring(0, firstCodePointLen).uppercase(defaultDisplayLocale)
                    val part2 = s.substring(firstCodePointLen)
                    s = part1 + part2
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }

        var languageLabel = joinNonEmpty(s, buildRoleFlagsLabel(format))
        // When neither a language nor any role flag gives text, the format's own label is used,
        // and "" when that is empty too.
        if (TextUtils.isEmpty(languageLabel)) {
            val label = format.b
            languageLabel = if (!TextUtils.isEmpty(label)) label else fallback
        }
        return languageLabel
    }

    override fun onStop() {
        val a = target as Runnable2
        Runnable2.hideProgress(a)
        Toast.makeText(a.m(), a.r(R.string.settings_restore_purchases_error_text), Toast.LENGTH_LONG).show()
    }

    fun buildRoleFlagsLabel(format: v0.o_2): String {
        val hResources = target as Resources

        var trackName = if ((format.f and 2) != 0) {
            hResources.getString(R.string.exo_track_role_alternate)
        } else {
            ""
        }

        val roleFlags = format.f

        if ((roleFlags and 4) != 0) {
            trackName = joinNonEmpty(
                trackName,
                hResources.getString(R.string.exo_track_role_supplementary)
            )
        }

        if ((roleFlags and 8) != 0) {
            trackName = joinNonEmpty(
                trackName,
                hResources.getString(R.string.exo_track_role_commentary)
            )
        }

        // Either bit 0x40 or bit 0x400 adds the closed-captions role. Role texts are joined in the
        // order alternate, supplementary, commentary, captions.
        return if ((roleFlags and 0x440) != 0) {
            joinNonEmpty(
                trackName,
                hResources.getString(R.string.exo_track_role_closed_captions)
            )
        } else {
            trackName
        }
    }

    override fun onError(error: PurchasesError) {
        val a = target as SubscriptionPurchaseActivity
        Toast.makeText(a, a.getString(R.string.settings_restore_purchases_error_text), Toast.LENGTH_LONG).show()
        a.hideProgress()
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        SessionManager.refresh(false, ActivityCallback(target as SubscriptionPurchaseActivity, 18), 3)
    }

    override fun onPause() {
        val activity = (target as Runnable2).k()
        val b: AccountScreen? = if (activity is AccountManagementActivity) activity else null
        b?.refreshAccount()
    }

    fun getDisplayHelper(): D0.b_2? {
        return null
    }

    fun getHost(): H0.c_2? {
        return target as H0.c_2?
    }

    fun getDefaultUuid(): UUID {
        return v0.e_2.a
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

    override fun toString(): String {
        when (kind) {
            // Only kind 28, which wraps a ContentInfo, gets a custom text.
            28 -> return "ContentInfoCompat{" + (this.target as ContentInfo?) + "}"
        }

        return super.toString()
    }

    fun getCount(): Int {
        return 1
    }

    override fun onResume() {
        val activity = (target as Runnable2).k()
        val b: AccountScreen? = if (activity is AccountManagementActivity) activity else null
        b?.refreshAccount()
    }

    fun getTrackLabel(format: v0.o_2): String {
        var trackType = v0.D_2.h(format.n)
        val channelCount = format.D
        val height = format.v
        val width = format.u

        // Without a known track type, guess it from the codecs and the video/audio fields
        if (trackType == -1) {
            val codecs = format.k
            var videoMimeType: String? = null
            if (codecs != null) {
                for (codec in y0.w_2.P(codecs)) {
                    val mimeType = v0.D_2.d(codec)
                    if (mimeType != null && v0.D_2.l(mimeType)) {
                        videoMimeType = mimeType
                        break
                    }
                }
            }
            if (videoMimeType == null) {
                var audioMimeType: String? = null
                if (codecs != null) {
                    for (codec in y0.w_2.P(codecs)) {
                        val mimeType = v0.D_2.d(codec)
                        if (mimeType != null && v0.D_2.i(mimeType)) {
                            audioMimeType = mimeType
                            break
                        }
                    }
                }
                // With no codec hint, a set width or height means video. A set channel count or E
                // means audio. Otherwise the type stays unknown.
                if (audioMimeType == null) {
                    if (width != -1 || height != -1) {
                        trackType = 2
                    } else if (channelCount == -1 && format.E == -1) {
                        trackType = -1
                    } else {
                        trackType = 1
                    }
                } else {
                    trackType = 1
                }
            } else {
                trackType = 2
            }
        }

        val resources = target as Resources
        val bitrate = format.j
        var label: String

        when (trackType) {
            2 -> {
                label = joinNonEmpty(
                    buildRoleFlagsLabel(format),
                    if (width != -1 && height != -1) {
                        resources.getString(R.string.exo_track_resolution, width, height)
                    } else {
                        ""
                    },
                    if (bitrate != -1) resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f) else ""
                )
            }

            1 -> {
                label = joinNonEmpty(
                    getLanguageLabel(format),
                    if (channelCount != -1 && channelCount >= 1) {
                        when (channelCount) {
                            1 -> resources.getString(R.string.exo_track_mono)
                            2 -> resources.getString(R.string.exo_track_stereo)
                            // Six and seven channels both get the 5.1 label.
                            6, 7 -> resources.getString(R.string.exo_track_surround_5_point_1)
                            8 -> resources.getString(R.string.exo_track_surround_7_point_1)
                            else -> resources.getString(R.string.exo_track_surround)
                        }
                    } else {
                        ""
                    },
                    if (bitrate != -1) resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f) else ""
                )
            }

            else -> label = getLanguageLabel(format)
        }

        // An empty label falls back to the unknown-track text, naming the language only when it is
        // non-blank.
        if (label.length != 0) {
            return label
        }

        val language = format.d
        return if (language != null && language.trim { it <= ' ' }.isNotEmpty()) resources.getString(
            R.string.exo_track_unknown_name,
            language
        ) else resources.getString(R.string.exo_track_unknown)
    }

    // Bumps the version of every table in tableIds, retrying until the swap succeeds
    fun updateTableIds(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }
        // The loop repeats until h accepts the pair (current, updated). Each pass rereads f(), so
        // a rejected attempt is rebuilt from the newer array. For example, [3, 0, 5] with tableIds
        // {0, 2} becomes [4, 0, 6]. Ids outside 0 until size are ignored.
        do {
            val versions = target as qb.G_2<Any?>
            val current = versions.f()
            val previous = current as IntArray
            val size = previous.size
            val updated = IntArray(size)
            for (i in 0 until size) {
                updated[i] = if (tableIds.contains(i)) previous[i] + 1 else previous[i]
            }
        } while (!versions.h(current, updated))
    }

    fun joinNonEmpty(vararg items: String): String {
        var result = ""
        for (item in items) {
            if (item.length > 0) {
                // Empty items are skipped. The first non-empty item is taken as is, and each later
                // one is joined through exo_item_list. For example, ("", "A", "B") formats "A" and
                // "B".
                if (TextUtils.isEmpty(result)) {
                    result = item
                } else {
                    val hResources = target as Resources
                    result = hResources.getString(R.string.exo_item_list, result, item)
                }
            }
        }
        return result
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

    constructor(resources: Resources) {
        this.kind = 1
        this.target = resources
    }

    constructor(controller: R5.k_2, name: String?) {
        this.kind = 23
        this.target = controller
    }

    constructor(info: ContentInfo) {
        this.kind = 28
        this.target = info
    }

    /**
     * Starts every table version at zero, and the array size fixes which table ids updateTableIds
     * can bump.
     */
    constructor(tableCount: Int) {
        this.kind = 18
        this.target = qb.C_2.b(IntArray(tableCount))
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
