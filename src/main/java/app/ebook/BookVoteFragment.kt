/*
 * Builds one of three full-screen voting dialogs, picked by an integer variant, and fills it from
 * either a VoteType or a VotableBook. The constructors set the fields and also write the same data
 * into the fragment arguments, with the book stored as Gson JSON. When the system re-creates the
 * fragment, onCreate reads those arguments back before onCreateView needs the fields. onCreateView
 * inflates the matching binding and stores it in whichever of primary or secondary the constructor
 * left null. It then loads the cover and background images with Picasso, logs an open event and
 * wires the click listeners, and onResume reports a screen name for the variant.
 */
package app.ebook

import com.quaredex.book.data.db.Event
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
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.appcompat.content.res.AppCompatResources
import android.view.Gravity
import binding.BindingBase
import com.google.gson.Gson
import com.squareup.picasso.Picasso

/**
 * Full screen dialog for the voting screens: variant 0 thanks the user for a vote,
 * variant 1 shows a votable book and variant 2 shows a winning book.
 */
class BookVoteFragment : DialogFragment {

    /**
     * Holds 0 for the thanks screen, 1 for a votable book and 2 for a winning book. The value -1
     * marks a fragment built by the empty constructor whose data has not yet been read back from
     * the arguments.
     */
    @JvmField
    var variant: Int
    /**
     * Shares its role with secondary, and which holds what depends on the variant. For 0 this
     * holds the VoteType and secondary later holds the thanks binding. For 1 secondary holds the
     * book and this holds the binding once the view exists. For 2 this holds the book and
     * secondary holds the binding.
     */
    @JvmField
    var primary: Any?
    @JvmField
    var secondary: Any?

    /**
     * The one the system calls when it re-creates the dialog; onCreate then takes the variant and
     * its VoteType or book back from the arguments that the other two keep.
     */
    constructor() : super() {
        variant = -1
        primary = null
        secondary = null
    }

    /**
     * The VoteType goes into the arguments as a Serializable value, and onCreate reads it back
     * with getSerializable.
     */
    constructor(voteType: VoteType) : super() {
        variant = 0
        primary = voteType
        secondary = null
        arguments = bundleOf("variant" to variant, "voteType" to voteType)
    }

    /**
     * The book is kept in the arguments only as a JSON string, so re-creation rebuilds it with
     * Gson. A variant of 2 puts the book in primary and any other value puts it in secondary, so
     * variant 1 leaves primary free for the binding.
     */
    constructor(book: VotableBook, variant: Int) : super() {
        this.variant = variant
        primary = null
        secondary = null
        when (variant) {
            2 -> primary = book
            else -> secondary = book
        }
        arguments = bundleOf("variant" to variant, "book" to Gson().toJson(book))
    }

    override fun onCreate(bundle: Bundle?) {
        // Only a fragment built by the empty constructor still has -1 here. The other constructors
        // already set the fields, so their arguments are not read again.
        if (variant == -1) {
            val args = requireArguments()
            variant = args.getInt("variant")
            if (variant == 0) {
                primary = args.getSerializable("voteType")
            } else {
                val book = Gson().fromJson(args.getString("book"), VotableBook::class.java)
                // The same split as the book constructor, so onCreateView finds the book in the
                // field it expects.
                if (variant == 2) primary = book else secondary = book
            }
        }
        when (variant) {
            0 -> {
                super.onCreate(bundle)
                // The thanks screen has no frame; the book detail screens use the normal style.
                // All three use AppTheme.
                setStyle(STYLE_NO_FRAME, R.style.AppTheme)
            }
            1 -> {
                super.onCreate(bundle)
                setStyle(STYLE_NORMAL, R.style.AppTheme)
            }
            else -> {
                super.onCreate(bundle)
                setStyle(STYLE_NORMAL, R.style.AppTheme)
            }
        }
    }

    /**
     * Each branch casts fields that were set by the constructors or by onCreate. It returns the
     * root of the binding it has just stored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return when (variant) {
            0 -> {
                // This branch ignores the inflater it is given and uses the fragment's own.
                val inflater0 = layoutInflater
                val fragmentBookVoteThanksBinding = (BindingBase.inflateInternal<BindingBase>(inflater0, R.layout.fragment_book_vote_thanks, container, false, null) as AbstractBookVoteThanksBinding).also { secondary = it }
                // The navigation button and the share button both get a DranoNexClickListener on
                // this fragment, with 0 and 1 as the codes that tell them apart.
                fragmentBookVoteThanksBinding.toolbarBinding.toolbar.setNavigationOnClickListener(DranoNexClickListener(this, 0))

                val voteType = primary as VoteType

                when (voteType.ordinal) {
                    0 -> {
                        val imageView = fragmentBookVoteThanksBinding.stickerImage
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(imageView.context, R.drawable.ic_sticker_i_voted)
                        )
                        imageView.contentDescription = getString(R.string.image_description_i_voted_sticker)
                    }
                    1 -> {
                        val imageView = fragmentBookVoteThanksBinding.stickerImage
                        imageView.setImageDrawable(
                            AppCompatResources.getDrawable(imageView.context, R.drawable.ic_sticker_paid_vote)
                        )
                        imageView.contentDescription = getString(R.string.image_description_paid_vote_sticker)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                fragmentBookVoteThanksBinding.sharePickButton.setOnClickListener(DranoNexClickListener(this, 1))

                (secondary as AbstractBookVoteThanksBinding).root
            }

            1 -> {
                val fragmentVotableBookDetailViewBinding = (BindingBase.inflateInternal<BindingBase>(inflater, R.layout.fragment_votable_book_detail_view, container, false, null) as VotableBookDetailBinding).also { primary = it }
                val book = secondary as VotableBook
                fragmentVotableBookDetailViewBinding.includedBookBase.apply {
                    // The votable branch uses VotingBookClickListener, with 0 for navigation and 1
                    // for the vote button, where the thanks branch uses DranoNexClickListener.
                    toolbar.setNavigationOnClickListener(VotingBookClickListener(this@BookVoteFragment, 0))
                    title.text = this@BookVoteFragment.getString(R.string.votable_book_detail_toolbar_title_text, book.title)
                }

                // The square image is looked up once and reused for the cover and the blurred
                // background. When it is null or empty, both loads are skipped and the placeholder
                // text is never set.
                val image = book.images[ImageType.SQUARE]
                val downloader = Picasso.get()
                if (!image.isNullOrEmpty()) {
                    (primary as VotableBookDetailBinding).includedToolbar.apply {
                        placeholderText.text = book.title
                        val titleBackground = placeholderText.background
                        // The radius of 500f is applied only when the view has a background, and
                        // the cast assumes that background is a GradientDrawable.
                        if (titleBackground != null) {
                            (titleBackground as GradientDrawable).cornerRadius = 500f
                        }
                        coverImage.apply {
                            // Clipping to the outline makes the loaded picture follow the rounded
                            // background's shape rather than drawing square corners over it.
                            clipToOutline = true
                            val coverBackground = background
                            if (coverBackground != null) {
                                (coverBackground as GradientDrawable).cornerRadius = 500f
                            }
                            // Picasso only allows centerCrop after resize, so the image is first
                            // scaled to a 500 by 500 box and then cropped from the centre.
                            downloader.load(image).resize(500, 500).centerCrop(Gravity.CENTER).into(this)
                        }
                    }
                }
                if (!image.isNullOrEmpty()) {
                    // The 1 given to BookImageTarget matches this variant, and the winning branch
                    // passes 2. Putting the target in the view's tag keeps a strong reference to
                    // it, since Picasso holds targets only weakly.
                    val backgroundImageBookTarget = BookImageTarget(this, 1)
                    context?.let { ctx ->
                        (primary as VotableBookDetailBinding).ivBlurredBackground.tag = backgroundImageBookTarget
                        // The background uses the same shared loader as the
                        // cover.
                        downloader
                            .load(image)
                            .noFade()
                            .centerCrop()
                            .placeholder(R.drawable.empty)
                            .error(R.drawable.empty)
                            .into(backgroundImageBookTarget)
                    }
                }
                // Variants 1 and 2 log the same event name and differ only in is_winner, which is
                // false here and true for the winning book.
                AnalyticsTracker.trackEvent(Event(
                    "votable_book_open",
                    mapOf(
                        "origin" to StringValue("voting_campaign"),
                        "book_id" to StringValue(book.id),
                        "is_winner" to BooleanValue(false)
                    )
                ))
                // When the fragment is not shown as a dialog, dialog is null and the animation
                // style is not set.
                dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle
                // A user who has already voted gets the "vote again" text and the active icon.
                // Otherwise only the text changes and the icon keeps its layout default.
                if (book.userHasVoted) {
                    val buttonText = getString(R.string.community_picks_vote_again_button_text)
                    (primary as VotableBookDetailBinding).btnVote.text = buttonText
                    context?.let { ctx ->
                        val electedDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_navpicks_active)
                        (primary as VotableBookDetailBinding).ivVotes.setImageDrawable(electedDrawable)
                    }
                } else {
                    val buttonText = getString(R.string.community_picks_vote_button_text)
                    (primary as VotableBookDetailBinding).btnVote.text = buttonText
                }
                (primary as VotableBookDetailBinding).btnVote.setOnClickListener(VotingBookClickListener(this, 1))
                (primary as VotableBookDetailBinding).apply {
                    // The vote count is turned into a string before formatting, so a count of 12
                    // fills the placeholder as "12".
                    tvVoteCount.text = this@BookVoteFragment.getString(R.string.votable_book_detail_vote_count, book.votes.toString())
                    tvTitle.text = book.title
                    tvDescription.text = book.description
                    tvCopyrightDetails.text = book.copyright
                }
                (primary as VotableBookDetailBinding).root
            }
            else -> {
                // The winning branch repeats the image and analytics steps of the votable branch.
                // It reads the book from primary, and the binding goes to secondary.
                val fragmentWinningBookDetailViewBinding = (BindingBase.inflateInternal<BindingBase>(inflater, R.layout.fragment_winning_book_detail_view, container, false, null) as WinningBookDetailBinding).also { secondary = it }
                val book = primary as VotableBook
                fragmentWinningBookDetailViewBinding.includedBookBase.apply {
                    toolbar.setNavigationOnClickListener(WinningBookClickListener(this@BookVoteFragment, 0))
                    title.text = book.title
                }

                val image = book.images[ImageType.SQUARE]
                val downloader = Picasso.get()
                if (!image.isNullOrEmpty()) {
                    (secondary as WinningBookDetailBinding).includedToolbar.apply {
                        placeholderText.text = book.title
                        val titleBackground = placeholderText.background
                        if (titleBackground != null) {
                            (titleBackground as GradientDrawable).cornerRadius = 500f
                        }
                        coverImage.apply {
                            clipToOutline = true
                            val coverBackground = background
                            if (coverBackground != null) {
                                (coverBackground as GradientDrawable).cornerRadius = 500f
                            }
                            downloader.load(image).resize(500, 500).centerCrop(Gravity.CENTER).into(this, null)
                        }
                    }
                }
                if (!image.isNullOrEmpty()) {
                    val backgroundImageBookTarget = BookImageTarget(this, 2)
                    context?.let { ctx ->
                        (secondary as WinningBookDetailBinding).ivBlurredBackground.tag = backgroundImageBookTarget
                        // The background uses the same shared loader as the
                        // cover.
                        downloader
                            .load(image)
                            .noFade()
                            .centerCrop()
                            .placeholder(R.drawable.empty)
                            .error(R.drawable.empty)
                            .into(backgroundImageBookTarget)
                    }
                }
                AnalyticsTracker.trackEvent(Event(
                    "votable_book_open",
                    mapOf(
                        "origin" to StringValue("voting_campaign"),
                        "book_id" to StringValue(book.id),
                        "is_winner" to BooleanValue(true)
                    )
                ))
                dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle
                // An empty or null release date leaves whatever text the layout already has.
                if (!book.expectedReleaseDateText.isNullOrEmpty()) {
                    (secondary as WinningBookDetailBinding).tvExpectedReleaseDate.text =
                        getString(R.string.winning_book_detail_expected_release_text, book.expectedReleaseDateText)
                }
                if (URLUtil.isValidUrl(book.purchaseLinkURL)) {
                    (secondary as WinningBookDetailBinding).btnOrderBook.setOnClickListener(WinningBookClickListener(this, 1))
                } else {
                    (secondary as WinningBookDetailBinding).btnOrderBook.visibility = View.GONE
                }
                (secondary as WinningBookDetailBinding).apply {
                    tvTitle.text = book.title
                    // With no authors the field is blank. Otherwise the first entry is read as a
                    // string map, and its "name" value is used when that key exists, with an empty
                    // string when it does not.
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
                (secondary as WinningBookDetailBinding).root
            }
        }
    }

    /**
     * This runs on every resume, so coming back to the dialog from another screen reports the
     * screen again. Variant 0 reports "vote_thanks".
     */
    override fun onResume() {
        super.onResume()
        when (variant) {
            0 -> {
                // Variants 1 and 2 report the same screen name, "votable_book_detail".
                AnalyticsTracker.trackScreen(requireActivity(), "vote_thanks")
            }
            1 -> {
                AnalyticsTracker.trackScreen(requireActivity(), "votable_book_detail")
            }
            else -> {
                AnalyticsTracker.trackScreen(requireActivity(), "votable_book_detail")
            }
        }
    }

}
