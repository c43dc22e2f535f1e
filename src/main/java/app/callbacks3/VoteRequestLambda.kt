/*
 * Sends a book vote or reacts to a book's unlock state, depending on which constructor built the
 * callback. With the vote map, it takes a bearer token, turns the map into JSON with Moshi and may
 * show a tinted progress dialog. It then posts the vote with Fuel and hands the dialog holder and
 * payload to VoteResultHandler, which dismisses the dialog when the response arrives. With a Book,
 * it takes a Boolean and, when that is false, loads the book's video image, syncs pending views
 * and may log a deep-link event. Either path returns Unit.
 */
package app.callbacks3

import app.config.Backend
import android.app.Dialog
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.ImageType
import app.databinding.ProgressDialogBinding
import com.quaredex.book.ui.activities.BookVotingActivity
import com.quaredex.book.ui.activities.WatchBranchingActivity
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.ebook.ThemedDialog
import app.ebook.SystemInsetsConsumer
import app.watch.support.DelegateHolder
import app.prinetix.FreeReadLimits
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

class VoteRequestLambda : Function1<Any?, Any> {

    /**
     * Set to 0 by the map constructor and to 1 by the Book constructor. invoke treats any value
     * other than 0 as the Book path.
     */
    val kind: Int
    /**
     * Holds the vote map or the Book, and invoke casts it back according to kind.
     */
    val data: Any
    val host: BaseActivity
    val showProgress: Boolean

    constructor(data: Map<*, *>, showProgress: Boolean, host: BookVotingActivity) {
        this.kind = 0
        this.data = data
        this.showProgress = showProgress
        this.host = host
    }

    constructor(data: Book, host: WatchBranchingActivity, showProgress: Boolean) {
        this.kind = 1
        this.data = data
        this.host = host
        this.showProgress = showProgress
    }

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // A null token skips all work and just returns Unit. A non-String argument throws
                // ClassCastException here.
                val auth = arg as String?
                if (auth != null) {
                    val adapter = Moshi.Builder().build().adapter(Map::class.java)
                    val jsonString = adapter.toJson(data as Map<*, *>)
                    // The holder lets the result handler reach a dialog that exists only if the
                    // progress branch ran. Otherwise its element stays null and the handler's
                    // dismissal is skipped.
                    val dialog = Ref.ObjectRef<Dialog?>()

                    val activity = host as BookVotingActivity

                    // Both conditions must hold, so no progress dialog appears while the activity
                    // lacks window focus, even when showProgress is true.
                    if (showProgress && activity.hasWindowFocus()) {
                        val message: String = activity.getString(R.string.book_voting_progress_dialog_text)
                        val inflater = LayoutInflater.from(activity)
                        val binding = ProgressDialogBinding.inflate(inflater, null, false)

                        if (message != null) {
                            binding.dialogTitle.text = message
                        }

                        val indeterminateDrawable = binding.progressBar.indeterminateDrawable

                        val resources: Resources = activity.getResources()
                        val accentColor = resources.getColor(R.color.nfx_blue, null)

                        // API 29 and above tint with BlendModeColorFilter, and older versions use
                        // the PorterDuff overload. Both apply the nfx_blue colour with SRC_ATOP.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val colorBlendMode = BlendMode.SRC_ATOP
                            indeterminateDrawable.colorFilter =
                                BlendModeColorFilter(accentColor, colorBlendMode)
                        } else {
                            indeterminateDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP)
                        }
                        var themedDialog = ThemedDialog(activity, R.style.ProgressDialogTheme)
                        themedDialog.window?.decorView?.rootView?.setBackgroundResource(R.color.nfx_gray_dark)
                        themedDialog.window?.decorView?.setOnApplyWindowInsetsListener(SystemInsetsConsumer())
                        themedDialog.setContentView(binding.root)
                        themedDialog.show()
                        // The dialog is stored only after show(), so the handler dismisses the
                        // same instance that is on screen.
                        dialog.element = themedDialog
                    }

                    // Only an exact "paid" string selects PAID. For example, "voteType" = "free",
                    // a missing key or "Paid" all give FREE.
                    val voteType = if ((data as Map<String, String>)["voteType"] == "paid") VoteType.VOTE_TYPE_PAID else VoteType.VOTE_TYPE_FREE

                    // The request runs asynchronously and the progress dialog is already showing
                    // by then. VoteResultHandler later receives the request, response and result,
                    // and closes the dialog in both the success and the failure case.
                    Fuel.post(Backend.url("https://functions.example/voting/bookVote"))
                        .authentication()
                        .bearer(auth)
                        .jsonBody(jsonString)
                        .responseString(VoteResultHandler(
                            dialogHolder = dialog as Ref.ObjectRef<Dialog?>,
                            votePayload = data as Map<String, Any>,
                            activity = activity,
                            showDialog = showProgress,
                            voteType = voteType
                        ))
                }
                return Unit
            }

            else -> {
                // A null or non-Boolean argument throws here.
                val isUnlocked = arg as Boolean
                // The work below runs only when the book is not unlocked. A true argument just
                // returns Unit.
                if (!isUnlocked) {
                    val book = data as Book
                    val imageUrl = book.imageURLString(ImageType.VIDEO)

                    val activity = host as WatchBranchingActivity
                    val listener = BitmapLoadCallback(imageUrl.orEmpty(), 0, activity)
                    if (activity == null) {
                        throw IllegalArgumentException("Context must not be null.")
                    }

                    // Loads the book's video image into the listener with the shared loader
                    Picasso.get().load(imageUrl).into(listener)

                    FreeReadLimits.syncPendingViews(DelegateHolder(3, activity, book, showProgress))

                    // The event is logged only when the launching intent carries is_from_deep_link
                    // as true, and it defaults to false when the extra is absent.
                    if (activity.intent.getBooleanExtra("is_from_deep_link", false)) {
                        val deepLinkEvent = AnalyticsEvents.deepLinkMediaOpenEvent(book)
                        AnalyticsTracker.trackEvent(deepLinkEvent)
                    }
                }
                return Unit
            }
        }
    }
}
