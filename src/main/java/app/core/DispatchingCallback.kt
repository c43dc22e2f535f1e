/*
 * Bundles many small callbacks into one class: kind picks which behavior a caller gets, and target
 * holds the object that behavior works on, cast at each use to the type it expects. The Format
 * helpers form one chain on a Resources target. getTrackLabel infers a track type, builds its
 * pieces through buildRoleFlagsLabel and getLanguageLabel, and joins them with joinNonEmpty. The
 * dialog, restore and customer-info callbacks cast target to the fragment or activity they update,
 * then show toasts or dialogs. The tableCount constructor makes target a state flow of per-table
 * version counters, which updateTableIds advances atomically.
 */
package app.core

import android.content.ClipData
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.view.ContentInfo
import android.widget.Toast
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.RendererCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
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
import java.util.Locale
import java.util.UUID
import app.databinding.InputPopupBinding
import app.databinding.AbstractHomeFragmentBinding
import account.ui.AccountDetailsFragment
import androidx.fragment.app.DialogFragment
import app.ebook.OnboardingCompletedFragment
import app.callbacks3.BaseActivity
import adapters.ActionHandler

/**
 * Implements four callback interfaces at once, but every method casts target, so an instance
 * should only receive the calls that fit the object it was built with.
 */
class DispatchingCallback :
    DialogCallbacks,
    ReceiveCustomerInfoCallback,
    Stoppable,
    ReaderEventListener {

    /**
     * Selects the branch in onCancel, publishTitle and toString; the secondary constructors set it
     * to 1, 28 or 18.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped and mutable: it holds a Resources, ContentInfo, binding, fragment, activity or
     * MutableStateFlow, depending on the constructor and kind.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        // The caller must pair kind with a target of the matching type; nothing checks this until
        // a method casts target.
        this.kind = kind
        this.target = target
    }

    private fun clearState() {
    }

    private fun release() {
    }

    private fun reset() {
    }

    fun C() {
    }

    fun canHandle(command: String?): Boolean {
        return false
    }

    /**
     * The result comes from RendererCapabilities.create with a first argument of 4, 1 or 0. For
     * example, image/heic on SDK 24 gets 1, image/png gets 4 on any SDK, and a null MIME type gets
     * 0.
     */
    fun getFormatSupport(format: Format): Int {
        val sampleMimeType = format.sampleMimeType
        // Only formats that MimeTypes.isImage accepts get a nonzero result. AVIF needs SDK 34 and HEIC/HEIF
        // need SDK 26, and below those they fall through to the value 1.
        if (sampleMimeType != null && MimeTypes.isImage(sampleMimeType)) {
            val sdkInt = Util.SDK_INT
            val supportsS: String? = format.sampleMimeType

            when (supportsS) {
                "image/avif" -> if (sdkInt >= 34) return RendererCapabilities.create(4, 0, 0, 0)
                "image/heic",
                "image/heif" -> if (sdkInt >= 26) return RendererCapabilities.create(4, 0, 0, 0)
                "image/jpeg",
                "image/webp",
                "image/bmp",
                "image/png" -> return RendererCapabilities.create(4, 0, 0, 0)
            }
            return RendererCapabilities.create(1, 0, 0, 0)
        }

        return RendererCapabilities.create(0, 0, 0, 0)
    }

    /** Confirming does nothing extra for any kind: the dialog closes itself. */
    override fun onConfirm() {
    }

    override fun onCancel() {
        // Kind 16 opens the web page; kind 25 (OK on onboarding's billing-unavailable notice) goes
        // on as the upsell's skip does; any other kind closes the dialog fragment.
        when (kind) {
            16 -> {
                // Kind 16 requires target to be an AuthActivity; the VIEW intent is left to
                // whichever installed app handles the link.
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://bookapp.example/school-districts/")
                )
                (this.target as AuthActivity).startActivity(intent)
            }
            25 -> (this.target as OnboardingCompletedFragment).loadRemoteConfig()
            else -> (this.target as DialogFragment).dismiss()
        }
    }

    /**
     * Meant for kind 28, where target is the ContentInfo given to that constructor; getSource, h
     * and j read the same object.
     */
    fun b(): ClipData {
        return (this.target as ContentInfo).clip
    }

    /**
     * Requires a MyLibraryFragment target and refreshes its banner text with the remaining count
     * and reset period from FreeReadLimits.
     */
    override fun stop() {
        val a = target as MyLibraryFragment
        // The title is updated only while the fragment has a context.
        if (a.context != null) {
            val binding = a.myLibraryBinding
            val freeViewsText = a.getString(
                R.string.read_book_free_views_left_text,
                FreeReadLimits.getRemainingViews().toString(),
                FreeReadLimits.getViewResetPeriod()
            )
            binding.limitTitle.text = freeViewsText
        }
    }

    /**
     * Copies the current text of a bound field into its view model. Kind 10 writes the popup input
     * into email; any other kind writes the home search field into queryLiveData. With no view
     * model bound, the text is read and dropped.
     */
    fun publishTitle() {
        val picked: String
        when (kind) {
            10 -> {
                val b: InputPopupBinding = target as InputPopupBinding
                picked = TextViewBindingAdapter.getTextString(b.tietInput)
                val viewModel = b.mState
                if (viewModel != null) {
                    val liveData = viewModel.email
                    liveData.value = picked
                }
            }

            else -> {
                val b: AbstractHomeFragmentBinding = target as AbstractHomeFragmentBinding
                picked = TextViewBindingAdapter.getTextString(b.searchField)
                val viewModel = b.mViewModel
                if (viewModel != null) {
                    val liveData = viewModel.queryLiveData
                    liveData.value = picked
                }
            }
        }
    }

    fun getSource(): Int {
        return (this.target as ContentInfo).source
    }

    fun h(): Int {
        return (this.target as ContentInfo).flags
    }

    /**
     * Success path of a purchase restore on an AccountDetailsFragment target. Progress is hidden
     * first, then the User flags pick the message. With premium or classroom access, the premium
     * details are rebound before the success toast.
     */
    override fun onStart() {
        val a = target as AccountDetailsFragment
        AccountDetailsFragment.hideRestoreProgress(a)
        val user = User
        if (!user.hasPremium() && !user.hasClassroom()) {
            Toast.makeText(a.context, a.getString(R.string.settings_restore_purchases_noop_text), Toast.LENGTH_SHORT).show()
        } else {
            a.bindPremiumDetails()
            Toast.makeText(a.context, a.getString(R.string.settings_restore_purchases_enjoy_text), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The cast is to a nullable type, so a null target returns null instead of throwing.
     */
    fun j(): ContentInfo? {
        return target as ContentInfo?
    }

    /**
     * Builds a language name in the display locale with its first code point upper-cased, then
     * appends role descriptions. If both are empty, it falls back to format.label, and failing
     * that to an empty string. For example, fr shown in a French display locale gives français,
     * returned as Français.
     */
    fun getLanguageLabel(format: Format): String {
        val language: String? = format.language
        var s: String
        val fallback = ""

        // Null, empty and und (undetermined) tags produce no language part, leaving only roles or
        // the label.
        if (TextUtils.isEmpty(language) || "und" == language) {
            s = ""
        } else {
            val locale = Locale.forLanguageTag(language)
            val defaultDisplayLocale =
                if (Util.SDK_INT >= 24) {
                    Locale.getDefault(Locale.Category.DISPLAY)
                } else {
                    Locale.getDefault()
                }
            s = locale.getDisplayName(defaultDisplayLocale)
            if (TextUtils.isEmpty(s)) {
                s = ""
            } else {
                try {
                    // offsetByCodePoints keeps a surrogate pair together, so a name starting with
                    // a supplementary character is upper-cased as one unit. If the offset fails,
                    // the catch leaves s unchanged.
                    val firstCodePointLen = s.offsetByCodePoints(0, 1)
                    val part1 = s.substring(0, firstCodePointLen).uppercase(defaultDisplayLocale)
                    val part2 = s.substring(firstCodePointLen)
                    s = part1 + part2
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }

        // Calling buildRoleFlagsLabel and joinNonEmpty means target must also be a Resources here.
        var languageLabel = joinNonEmpty(s, buildRoleFlagsLabel(format))
        if (TextUtils.isEmpty(languageLabel)) {
            val label = format.label
            languageLabel = if (!label.isNullOrEmpty()) label else fallback
        }
        return languageLabel
    }

    /**
     * Failure path paired with onStart: progress is hidden and a long error toast is shown, with
     * no other state change.
     */
    override fun onStop() {
        val a = target as AccountDetailsFragment
        AccountDetailsFragment.hideRestoreProgress(a)
        Toast.makeText(a.context, a.getString(R.string.settings_restore_purchases_error_text), Toast.LENGTH_LONG).show()
    }

    /**
     * Each tested roleFlags bit adds one string resource, in the fixed order alternate,
     * supplementary, commentary, closed captions. With none set, the result is empty. For example,
     * flags 10 (bits 2 and 8) gives the alternate and commentary strings joined by the list
     * pattern.
     */
    fun buildRoleFlagsLabel(format: Format): String {
        val hResources = target as Resources

        var trackName = if ((format.roleFlags and 2) != 0) {
            hResources.getString(R.string.exo_track_role_alternate)
        } else {
            ""
        }

        val roleFlags = format.roleFlags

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

        // 0x440 tests two bits at once, so either bit alone, or both, add the closed-captions
        // string a single time.
        return if ((roleFlags and 0x440) != 0) {
            joinNonEmpty(
                trackName,
                hResources.getString(R.string.exo_track_role_closed_captions)
            )
        } else {
            trackName
        }
    }

    /**
     * Restore failure for a SubscriptionPurchaseActivity target; the toast is shown before
     * hideProgress.
     */
    override fun onError(error: PurchasesError) {
        val a = target as SubscriptionPurchaseActivity
        Toast.makeText(a, a.getString(R.string.settings_restore_purchases_error_text), Toast.LENGTH_LONG).show()
        a.hideProgress()
    }

    /**
     * The received customer info is not read here. Instead, SessionManager is asked for the
     * premium status again, with false and an ActionHandler of kind 18 wrapping the same activity.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        SessionManager.requestPremiumStatus(false, ActionHandler(target as SubscriptionPurchaseActivity, 18))
    }

    /**
     * Shows the subscription-expired dialog only when the fragment is hosted by an
     * AccountManagementActivity; a detached fragment or any other host does nothing.
     */
    override fun onPause() {
        val activity = (target as AccountDetailsFragment).activity
        val b: BaseActivity? = if (activity is AccountManagementActivity) activity else null
        b?.showSubscriptionExpiredDialog()
    }

    /**
     * Returns the library's nil UUID constant regardless of kind or target.
     */
    fun getDefaultUuid(): UUID {
        return C.UUID_NIL
    }

    /**
     * Only kind 28 gets the wrapped text built from the ContentInfo's own toString; other kinds
     * use the default object string.
     */
    override fun toString(): String {
        when (kind) {
            28 -> return "ContentInfoCompat{" + (this.target as ContentInfo?) + "}"
        }

        return super.toString()
    }

    fun getCount(): Int {
        return 1
    }

    /**
     * Same host check as onPause, but it shows the device-session-expired dialog.
     */
    override fun onResume() {
        val activity = (target as AccountDetailsFragment).activity
        val b: BaseActivity? = if (activity is AccountManagementActivity) activity else null
        b?.showDeviceSessionExpiredDialog()
    }

    /**
     * Produces a readable track name from a Format using the Resources in target. Type 2 gets
     * role, resolution and bitrate; type 1 gets language, channel layout and bitrate; others get
     * only the language label. An empty result falls back to an unknown-name string carrying the
     * raw language, or to a plain unknown string.
     */
    fun getTrackLabel(format: Format): String {
        var trackType = MimeTypes.getTrackType(format.sampleMimeType)
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width

        // Without a known track type, guess it from the codecs and the video/audio fields
        if (trackType == -1) {
            val codecs = format.codecs
            var videoMimeType: String? = null
            if (codecs != null) {
                // Video is searched before audio, and the first match wins, so a codecs string
                // listing both avc1 and mp4a resolves to 2.
                for (codec in Util.splitCodecs(codecs)) {
                    val mimeType = MimeTypes.getMediaMimeType(codec)
                    if (mimeType != null && MimeTypes.isVideo(mimeType)) {
                        videoMimeType = mimeType
                        break
                    }
                }
            }
            if (videoMimeType == null) {
                var audioMimeType: String? = null
                if (codecs != null) {
                    for (codec in Util.splitCodecs(codecs)) {
                        val mimeType = MimeTypes.getMediaMimeType(codec)
                        if (mimeType != null && MimeTypes.isAudio(mimeType)) {
                            audioMimeType = mimeType
                            break
                        }
                    }
                }
                if (audioMimeType == null) {
                    // With no recognized codec, any known dimension implies 2, and a known channel
                    // count or sample rate implies 1. With all four unset, the type stays -1.
                    if (width != -1 || height != -1) {
                        trackType = 2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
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
        val bitrate = format.bitrate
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

        if (label.length != 0) {
            return label
        }

        val language = format.language
        // A language made only of whitespace or control characters counts as absent, so the
        // generic unknown string is returned.
        return if (language != null && language.trim { it <= ' ' }.isNotEmpty()) resources.getString(
            R.string.exo_track_unknown_name,
            language
        ) else resources.getString(R.string.exo_track_unknown)
    }

    // Bumps the version of every table in tableIds, retrying until the swap succeeds
    fun updateTableIds(tableIds: Set<Int>) {
        // Returning early avoids publishing a new but identical array, which collectors would
        // otherwise receive as a change.
        if (tableIds.isEmpty()) {
            return
        }
        // The loop repeats until compareAndSet accepts the pair (current, updated). Each pass rereads the value, so
        // a rejected attempt is rebuilt from the newer array. For example, [3, 0, 5] with tableIds
        // {0, 2} becomes [4, 0, 6]. Ids outside 0 until size are ignored.
        do {
            // Requires the kind 18 constructor, which makes target a MutableStateFlow holding an
            // IntArray sized by tableCount.
            val versions = target as MutableStateFlow<Any?>
            val current = versions.value
            val previous = current as IntArray
            val size = previous.size
            // A fresh array is built on each pass rather than editing previous, so holders of the
            // old array never see it change and compareAndSet compares against the array that was
            // read.
            val updated = IntArray(size)
            for (i in 0 until size) {
                updated[i] = if (tableIds.contains(i)) previous[i] + 1 else previous[i]
            }
        } while (!versions.compareAndSet(current, updated))
    }

    /**
     * Skips empty items and combines the rest pairwise through the exo_item_list format, so
     * Resources are touched only once a second non-empty item appears. For example, ("",
     * "English", "Stereo") yields English and Stereo joined by that pattern, while all-empty input
     * yields an empty string.
     */
    fun joinNonEmpty(vararg items: String): String {
        var result = ""
        for (item in items) {
            if (item.length > 0) {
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

    /**
     * Kind 1 form for the Format labeling helpers, which read every string from these Resources.
     */
    constructor(resources: Resources) {
        this.kind = 1
        this.target = resources
    }

    /**
     * Kind 28 form wrapping a ContentInfo for b, getSource, h, j and toString.
     */
    constructor(info: ContentInfo) {
        this.kind = 28
        this.target = info
    }

    /**
     * Kind 18 form: every one of tableCount version counters starts at zero. A tableCount of 0
     * gives an empty array, so updateTableIds then finds nothing to bump.
     */
    constructor(tableCount: Int) {
        this.kind = 18
        this.target = MutableStateFlow<Any?>(IntArray(tableCount))
    }
}
