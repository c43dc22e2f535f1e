/*
 * Serves either as a screen filler, an image-load callback or a URL builder, depending on which
 * constructor made it and which method is called. The shared fields owner, payload and flag mean
 * different things on each path. stop() reads owner as a WatchBranchingActivity and payload as a
 * Book and fills the watch screen. onError() reads owner as a CollectionViewHolder and payload as
 * an image URL. toString() reads owner as a host String only when kind is 6.
 */
package app.watch.support

import app.ui.adapters.CollectionViewHolder
import android.graphics.Paint
import android.view.View
import app.callbacks3.ClickActionHandler
import app.callbacks3.ViewClickHandler
import app.callbacks3.WatchBranchingClickListener
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.squareup.picasso.Callback
import app.prinetix.FreeReadLimits
import app.prinetix.Stoppable

/**
 * Holds one of several delegate behaviours; [kind] selects which one
 * the constructor set up.
 */
class DelegateHolder : Stoppable, Callback {

    /**
     * A WatchBranchingActivity for stop(), a CollectionViewHolder for onError(), or a host String
     * for toString() when kind is 6.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Read as a Book by stop() and as an image URL String by onError().
     */
    @JvmField
    var payload: Any? = null

    /**
     * Fixed at construction. Only toString() reads it, and only the value 6 changes its result.
     */
    @JvmField
    val kind: Int

    /**
     * stop() passes it to ClickActionHandler, onError() uses it to decide whether to retry, and
     * toString() uses it to choose https over http.
     */
    @JvmField
    var flag: Boolean = false

    constructor() {
        kind = 1
    }

    /**
     * Of the shown constructors, only this one can set kind to 6.
     */
    constructor(kind: Int, owner: Any?, payload: Any?, flag: Boolean) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.flag = flag
    }

    /**
     * Kind 4 is the image-callback form; flag true lets onError() retry the load once from here.
     */
    constructor(flag: Boolean, viewHolder: CollectionViewHolder, imageUrl: String) {
        kind = 4
        this.flag = flag
        owner = viewHolder
        payload = imageUrl
    }

    /**
     * Kind 9 sets only owner, so payload stays null and flag stays false.
     */
    constructor(owner: Any?) {
        kind = 9
        this.owner = owner
    }

    // =====================================================
    // Watch UI
    // =====================================================

    override fun stop() {
        // These casts throw ClassCastException if owner or payload has a different type.
        val activity = owner as WatchBranchingActivity

        // When applicationContext is null, the whole screen update is skipped.
        if (activity.applicationContext != null) {

            activity.binding.titleViewFive.text =
                (payload as Book).title
            activity.binding.includedBar.toolbar.title =
                (payload as Book).title

            val user = User

            // Without access, the details scroll and the icon are shown instead. The cover is made
            // INVISIBLE, which keeps its layout space, and the free-views line is hidden.
            if (user.canAccessMedia(
                    (payload as Book).prinetixAccessStatus
                )
            ) {

                if (FreeReadLimits.isFreeReadable(payload as Book)) {

                    activity.binding.titleViewNine.text =
                        activity.getString(
                            R.string.watch_video_free_views_left_text,
                            FreeReadLimits.getRemainingViews().toString(),
                            FreeReadLimits.getViewResetPeriod()
                        )

                    // OR-ing adds the underline and keeps any paint flags already set.
                    activity.binding.titleViewNine.paintFlags =
                        activity.binding.titleViewNine.paintFlags or
                                Paint.UNDERLINE_TEXT_FLAG

                    activity.binding.titleViewNine.visibility =
                        View.VISIBLE

                } else {
                    activity.binding.titleViewNine.visibility =
                        View.GONE
                }

                activity.binding.titleViewTwo.text =
                    (payload as Book).description

                activity.binding.titleViewOne.text =
                    (payload as Book).copyright

                activity.binding.contentScroll.visibility =
                    View.VISIBLE

                activity.binding.imageThree.visibility =
                    View.VISIBLE

            } else {

                activity.binding.detailsScroll.visibility =
                    View.VISIBLE

                activity.binding.imageThree.visibility =
                    View.INVISIBLE

                activity.binding.titleViewNine.visibility =
                    View.GONE

                activity.binding.iconView.visibility =
                    View.VISIBLE
            }

            // The codes 1 and 2 tell WatchBranchingClickListener which button was pressed.
            activity.binding.primaryButton.setOnClickListener(
                WatchBranchingClickListener(
                    activity,
                    1
                )
            )

            activity.binding.secondaryButton.setOnClickListener(
                WatchBranchingClickListener(
                    activity,
                    2
                )
            )

            // The loading bar is hidden after either access branch has run.
            activity.binding.loadingBar.visibility =
                View.GONE

            activity.binding.imageThree.setOnClickListener(
                ClickActionHandler(
                    payload as Book,
                    activity,
                    flag
                )
            )

            val viewModel = activity.getViewModel()

            // Keys of the user's favorites that point at this book
            val favorites: Map<String, Favorite> = user.favorites
            // Keeps matches in the iteration order of user.favorites, so the first key found is
            // chosen.
            val bookFavorites = LinkedHashMap<String, Favorite>()
            for ((key, value) in favorites) {
                if (value.type == "book" &&
                    value.id == (payload as Book).id
                ) {
                    bookFavorites[key] = value
                }
            }

            val keyIterator = bookFavorites.keys.iterator()
            // The first matching key or null. If the matches are keyed "a" then "b", favoriteId
            // becomes "a".
            viewModel.favoriteId =
                if (keyIterator.hasNext()) keyIterator.next() else null

            if (activity.getViewModel().favoriteId != null) {
                activity.updateFavoriteIcon(true)
            } else {
                activity.updateFavoriteIcon(false)
            }

            val overlay: View =
                activity.binding.includedBar.favoriteButton

            // Code 0 tells ViewClickHandler that the favorite button was clicked.
            overlay.setOnClickListener(
                ViewClickHandler(
                    overlay,
                    activity,
                    payload as Book,
                    0
                )
            )
        }
    }

    // =====================================================
    // Image Loader
    // =====================================================

    override fun onSuccess() {}

    override fun onError(e: Exception) {
        // Retries only when flag is set, passing false as the second argument of loadImage.
        if (flag) {
            (owner as CollectionViewHolder)
                .loadImage(
                    payload as String,
                    false
                )
        }
    }

    // =====================================================
    // toString
    // =====================================================

    override fun toString(): String {

        if (kind == 6) {

            return StringBuilder("http")
                .append(
                    if (flag) "s" else ""
                )
                .append("://")
                .append(
                    owner as String
                )
                .toString()
        }

        // Every kind other than 6 falls back to the default Object text.
        return super.toString()
    }
}
