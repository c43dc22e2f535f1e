package app.ebook

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.databinding.AbstractBookVoteThanksBinding
import app.databinding.VotableBookDetailBinding
import app.databinding.WinningBookDetailBinding
import app.callbacks3.BookImageTarget
import app.callbacks3.VoteType
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.VotableBook
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Full screen dialog for the voting screens: variant 0 thanks the user for a vote,
 * variant 1 shows a votable book and variant 2 shows a winning book.
 */
class BookVoteFragment : m0.r_2 {

    /**
     * Which constructor ran decides what primary and secondary hold: variant 0 keeps the VoteType
     * in primary, variant 2 keeps the book in primary, and any other variant keeps the book in
     * secondary. F then puts the view binding in whichever field is still free.
     */
    @JvmField
    val variant: Int
    @JvmField
    var primary: Any?
    @JvmField
    var secondary: Any?

    constructor(voteType: VoteType) : super() {
        variant = 0
        primary = voteType
        secondary = null
    }

    /**
     * Any variant other than 2 stores the book in secondary, which is where the variant 1 branch
     * of F reads it.
     */
    constructor(book: VotableBook, variant: Int) : super() {
        this.variant = variant
        primary = null
        secondary = null
        when (variant) {
            2 -> primary = book
            else -> secondary = book
        }
    }

    override fun E(bundle: Bundle?) {
        when (variant) {
            0 -> {
                super.E(bundle)
                // The thanks screen passes 2 as the first argument to h0, while the book detail
                // screens pass 0. All three use AppTheme.
                h0(2, R.style.AppTheme)
            }
            1 -> {
                super.E(bundle)
                h0(0, R.style.AppTheme)
            }
            else -> {
                super.E(bundle)
                h0(0, R.style.AppTheme)
            }
        }
    }

    override fun F(inflater: LayoutInflater, container: ViewGroup?): View {
        return when (variant) {
            0 -> {
                // This branch ignores the inflater it is given. It uses the fragment's own
                // inflater, which is created once through J(null) and then reused from d0.
                var inflater0 = d0
                if (inflater0 == null) {
                    inflater0 = J(null)
                    d0 = inflater0
                }
                // The binding goes into secondary because primary already holds the VoteType.
                val fragmentBookVoteThanksBinding = (f0.g_2.P(inflater0, R.layout.fragment_book_vote_thanks, container, false, null) as AbstractBookVoteThanksBinding).also { secondary = it }
                fragmentBookVoteThanksBinding.toolbarBinding.toolbar.setNavigationOnClickListener(DranoNexClickListener(this, 0))

                val voteType = primary as VoteType

                // Only the first two VoteType constants have a sticker. Any other constant throws,
                // so a new constant needs a branch here.
                when (voteType.ordinal) {
                    0 -> {
                        val imageView = fragmentBookVoteThanksBinding.stickerImage
                        imageView.setImageDrawable(
                            Q2.a_2.p(imageView.context, R.drawable.ic_sticker_i_voted)
                        )
                        imageView.contentDescription = r(R.string.image_description_i_voted_sticker)
                    }
                    1 -> {
                        val imageView = fragmentBookVoteThanksBinding.stickerImage
                        imageView.setImageDrawable(
                            Q2.a_2.p(imageView.context, R.drawable.ic_sticker_paid_vote)
                        )
                        imageView.contentDescription = r(R.string.image_description_paid_vote_sticker)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                fragmentBookVoteThanksBinding.sharePickButton.setOnClickListener(DranoNexClickListener(this, 1))

                (secondary as AbstractBookVoteThanksBinding).i
            }

            1 -> {
                // The binding goes into primary because secondary already holds the book.
                val fragmentVotableBookDetailViewBinding = (f0.g_2.P(inflater, R.layout.fragment_votable_book_detail_view, container, false, null) as VotableBookDetailBinding).also { primary = it }
                val book = secondary as VotableBook
                fragmentVotableBookDetailViewBinding.includedBookBase.apply {
                    toolbar.setNavigationOnClickListener(VotingBookClickListener(this@BookVoteFragment, 0))
                    // The toolbar title goes through a format string, while the winning screen
                    // shows the plain title.
                    title.text = this@BookVoteFragment.s(R.string.votable_book_detail_toolbar_title_text, book.title)
                }

                // Both image steps below run only when the SQUARE image is present and non-empty.
                // Otherwise the cover and the blurred background keep their layout defaults.
                val image = book.images[ImageType.SQUARE]
                val downloader = ka.w_2.d()
                if (!image.isNullOrEmpty()) {
                    (primary as VotableBookDetailBinding).includedToolbar.apply {
                        title.text = book.title
                        val titleBackground = title.background
                        if (titleBackground != null) {
                            x5.b_2.Q(titleBackground as GradientDrawable, 500)
                        }
                        cover.apply {
                            clipToOutline = true
                            val coverBackground = background
                            if (coverBackground != null) {
                                x5.b_2.Q(coverBackground as GradientDrawable, 500)
                            }
                            val request = downloader.e(image)
                            val requestBuilder = request.b
                            // The cover is requested at 500 by 500, matching the 500 passed for
                            // both backgrounds above.
                            requestBuilder.a(500, 500)
                            requestBuilder.c = true
                            requestBuilder.d = 17
                            request.c(this, null)
                        }
                    }
                }
                if (!image.isNullOrEmpty()) {
                    val backgroundImageBookTarget = BookImageTarget(this, 1)
                    // Without a context the blurred background is skipped, but the rest of the
                    // screen is still filled.
                    m()?.let { ctx ->
                        (primary as VotableBookDetailBinding).ivBlurredBackground.tag = backgroundImageBookTarget
                        val applicationContext = ctx.applicationContext
                        val dispatcher = ka.u_2(applicationContext)
                        val platformContext = S1.f_2(applicationContext, 21)
                        // Each open builds its own loader with a fixed pool of 3 threads and a
                        // priority queue, separate from the shared downloader used for the cover.
                        val executor = ka.z_2(3, 3, 0L, TimeUnit.MILLISECONDS, PriorityBlockingQueue(), T.j_2(1))
                        val stats = ka.D_2(platformContext)
                        val backgroundDownloader = ka.k_2(
                            applicationContext,
                            executor,
                            ka.w_2.i,
                            dispatcher,
                            platformContext,
                            stats
                        )
                        val imageLoader = ka.w_2(
                            applicationContext,
                            backgroundDownloader,
                            platformContext,
                            stats
                        )
                        val request = imageLoader.e(image)
                        request.f()
                        request.e()
                        request.d = R.drawable.empty
                        request.c = R.drawable.empty
                        request.d(backgroundImageBookTarget)
                    }
                }
                // Both book screens log the same event. is_winner is false here and true on the
                // winning screen.
                androidx.datastore.preferences.protobuf.a_2.q(
                    "votable_book_open",
                    mapOf(
                        "origin" to StringValue("voting_campaign"),
                        "book_id" to StringValue(book.id),
                        "is_winner" to BooleanValue(false)
                    )
                )
                // This is null-safe, so the animation style is set only when the dialog and its
                // window exist.
                B0?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle
                // A user who has already voted sees the vote-again text and the active picks icon.
                // Otherwise the plain vote text is shown and the icon is left as laid out.
                if (book.userHasVoted) {
                    val buttonText = r(R.string.community_picks_vote_again_button_text)
                    (primary as VotableBookDetailBinding).btnVote.text = buttonText
                    m()?.let { ctx ->
                        val electedDrawable = Q2.a_2.p(ctx, R.drawable.ic_navpicks_active)
                        (primary as VotableBookDetailBinding).ivVotes.setImageDrawable(electedDrawable)
                    }
                } else {
                    val buttonText = r(R.string.community_picks_vote_button_text)
                    (primary as VotableBookDetailBinding).btnVote.text = buttonText
                }
                (primary as VotableBookDetailBinding).btnVote.setOnClickListener(VotingBookClickListener(this, 1))
                (primary as VotableBookDetailBinding).apply {
                    tvVoteCount.text = this@BookVoteFragment.s(R.string.votable_book_detail_vote_count, book.votes.toString())
                    tvTitle.text = book.title
                    tvDescription.text = book.description
                    tvCopyrightDetails.text = book.copyright
                }
                (primary as VotableBookDetailBinding).i
            }
            else -> {
                // The binding goes into secondary because primary already holds the book.
                val fragmentWinningBookDetailViewBinding = (f0.g_2.P(inflater, R.layout.fragment_winning_book_detail_view, container, false, null) as WinningBookDetailBinding).also { secondary = it }
                val book = primary as VotableBook
                fragmentWinningBookDetailViewBinding.includedBookBase.apply {
                    toolbar.setNavigationOnClickListener(WinningBookClickListener(this@BookVoteFragment, 0))
                    title.text = book.title
                }

                val image = book.images[ImageType.SQUARE]
                val downloader = ka.w_2.d()
                if (!image.isNullOrEmpty()) {
                    (secondary as WinningBookDetailBinding).includedToolbar.apply {
                        title.text = book.title
                        val titleBackground = title.background
                        if (titleBackground != null) {
                            x5.b_2.Q(titleBackground as GradientDrawable, 500)
                        }
                        cover.apply {
                            clipToOutline = true
                            val coverBackground = background
                            if (coverBackground != null) {
                                x5.b_2.Q(coverBackground as GradientDrawable, 500)
                            }
                            val request = downloader.e(image)
                            val requestBuilder = request.b
                            requestBuilder.a(500, 500)
                            requestBuilder.c = true
                            requestBuilder.d = 17
                            request.c(this, null)
                        }
                    }
                }
                if (!image.isNullOrEmpty()) {
                    val backgroundImageBookTarget = BookImageTarget(this, 2)
                    m()?.let { ctx ->
                        (secondary as WinningBookDetailBinding).ivBlurredBackground.tag = backgroundImageBookTarget
                        val applicationContext = ctx.applicationContext
                        val dispatcher = ka.u_2(applicationContext)
                        val platformContext = S1.f_2(applicationContext, 21)
                        val executor = ka.z_2(3, 3, 0L, TimeUnit.MILLISECONDS, PriorityBlockingQueue(), T.j_2(1))
                        val stats = ka.D_2(platformContext)
                        val backgroundDownloader = ka.k_2(
                            applicationContext,
                            executor,
                            ka.w_2.i,
                            dispatcher,
                            platformContext,
                            stats
                        )
                        val imageLoader = ka.w_2(
                            applicationContext,
                            backgroundDownloader,
                            platformContext,
                            stats
                        )
                        val request = imageLoader.e(image)
                        request.f()
                        request.e()
                        request.d = R.drawable.empty
                        request.c = R.drawable.empty
                        request.d(backgroundImageBookTarget)
                    }
                }
                androidx.datastore.preferences.protobuf.a_2.q(
                    "votable_book_open",
                    mapOf(
                        "origin" to StringValue("voting_campaign"),
                        "book_id" to StringValue(book.id),
                        "is_winner" to BooleanValue(true)
                    )
                )
                B0?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle
                // When the release text is null or empty, the layout's own text is kept.
                if (!book.expectedReleaseDateText.isNullOrEmpty()) {
                    (secondary as WinningBookDetailBinding).tvExpectedReleaseDate.text =
                        s(R.string.winning_book_detail_expected_release_text, book.expectedReleaseDateText)
                }
                // The order button is wired only for a URL that URLUtil accepts. Otherwise it is
                // removed from the layout.
                if (URLUtil.isValidUrl(book.purchaseLinkURL)) {
                    (secondary as WinningBookDetailBinding).btnOrderBook.setOnClickListener(WinningBookClickListener(this, 1))
                } else {
                    (secondary as WinningBookDetailBinding).btnOrderBook.visibility = View.GONE
                }
                (secondary as WinningBookDetailBinding).apply {
                    tvTitle.text = book.title
                    // Only the first author is shown, read as a map with a "name" key. For
                    // example, [{"name": "A"}] shows "A", while an empty list or a missing key
                    // shows "".
                    tvAuthor.text = when (book.authors.isEmpty()) {
                        true -> ""
                        false -> {
                            @Suppress("UNCHECKED_CAST")
                            val author = book.authors.first() as Map<String, String>
                            if (author.containsKey("name")) author["name"].toString() else ""
                        }
                    }
                    tvDescription.text = book.description
                    tvCopyrightDetails.text = book.copyright
                }
                (secondary as WinningBookDetailBinding).i
            }
        }
    }

    override fun N() {
        when (variant) {
            0 -> {
                // All variants set W_3 before tracking. Variants 1 and 2 report the same screen
                // name, "votable_book_detail".
                W_3 = true
                AnalyticsTracker.trackScreen(U(), "vote_thanks")
            }
            1 -> {
                W_3 = true
                AnalyticsTracker.trackScreen(U(), "votable_book_detail")
            }
            else -> {
                W_3 = true
                AnalyticsTracker.trackScreen(U(), "votable_book_detail")
            }
        }
    }

}
