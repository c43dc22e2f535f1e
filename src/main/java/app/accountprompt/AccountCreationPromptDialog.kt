/*
 * Shows a full-screen prompt asking an anonymous user to create an account, worded by the
 * ContentLockReason stored in its arguments. Building the view reads the current book from the
 * host activity, records its id in bookId and loads the cover through a Picasso instance that
 * lives and dies with the view. trackPromptEvent reports actions with that bookId, and
 * handleShareLink shares the same book. Dismissal logs a close and may finish the host.
 */
package app.accountprompt

import android.app.ActionBar
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import analytics.PromptAction
import analytics.PromptContext
import app.analytics2.StringValue
import app.callbacks3.BitmapLoadCallback
import app.databinding.AccountCreationPromptBinding
import app.prinetix.ContentLockReason
import app.prinetix.DeepLinks
import app.ui.adapters.GenericStringAdapter
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.Picasso

class AccountCreationPromptDialog() : DialogFragment() {
    /** Kept in the arguments, so a dialog the system re-creates prompts for the same reason. */
    val promptSource: ContentLockReason get() = requireArguments().getSerializable("promptSource") as ContentLockReason

    /**
     * Callers use this constructor. The empty primary constructor stays for the system, which
     * re-creates the fragment with its saved arguments. Without arguments, reading promptSource
     * throws from requireArguments.
     */
    constructor(promptSource: ContentLockReason) : this() {
        arguments = bundleOf("promptSource" to promptSource)
    }

    lateinit var accountCreationPromptBinding: AccountCreationPromptBinding
    /**
     * Set by onCreateView from the host's book. It keeps its default when the host is neither
     * activity type or has no book, and events sent before the view exists carry that default.
     */
    var bookId: String = ""
    /**
     * Held so onDestroyView can shut down the loader built for this view.
     */
    private var imageLoader: Picasso? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The dialog already exists when onCreateView runs, so its window can be styled here.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle

        // A reading host gives its book's square image and a branching video host gives its video
        // image. Any other host, or one without a book, leaves the URL null. bookId is set here as
        // a side effect.
        var imageUrl = if (activity is ReadActivity) {
            (activity as? ReadActivity)?.readActivityViewModel?.book?.let { book ->
                bookId = book.id
                book.imageURLString(ImageType.SQUARE)
            }
        } else {
            if (activity is WatchBranchingActivity) {
                (activity as? WatchBranchingActivity)?.getViewModel()?.book?.let { book ->
                    bookId = book.id
                    book.imageURLString(ImageType.VIDEO)
                }
            } else null
        }

        if (!imageUrl.isNullOrEmpty()) {
            val callback =
                BitmapLoadCallback(imageUrl, 2, this@AccountCreationPromptDialog)

            val hostContext = context
            // A detached fragment has no context, so no loader is built and onDestroyView has
            // nothing to shut down.
            if (hostContext != null) {
                // Sets up a dedicated image loader (Picasso's defaults: memory cache, three
                // loader threads) and loads the book image into the callback
                val loader = Picasso.Builder(hostContext.applicationContext).build()
                imageLoader = loader
                val request = loader.load(imageUrl)
                // Decoded at 800 by 800 pixels, with the empty drawable shown while loading and on
                // failure.
                request.resize(800, 800)
                request.placeholder(R.drawable.empty)
                request.error(R.drawable.empty)
                request.into(callback)
            }
        }

        accountCreationPromptBinding = DataBindingUtil.inflate(
            inflater, R.layout.popup_account_creation_prompt, container, false
        ) as AccountCreationPromptBinding

        val binding: AccountCreationPromptBinding =
            accountCreationPromptBinding
        // Only below API 35 is the cover given wrap-content params with a left margin.
        // getDimension returns pixels, and dividing by density turns them back into dp units,
        // which setMargins applies as pixels: 32 px at density 2.0 gives a 16 px margin.
        if (Build.VERSION.SDK_INT < 35) {
            val layoutParams = ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins((resources.getDimension(R.dimen.dp16)
                        / resources.displayMetrics.density).toInt(), 0, 0, 0)
            }

            binding.coverImage.layoutParams = layoutParams
        }

        // Sign up, log in (both share the book first) and close.
        binding.primaryButton.setOnClickListener(AuthClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(AuthClickListener(this, 1))
        binding.coverImage.setOnClickListener(AuthClickListener(this, 2))

        val items = ArrayList<String?>()

        // The list holds exactly one bubble line. UNLIMITED_LIMIT and SESSION_END get the "free"
        // wording, and every other reason gets the "today" wording.
        when (promptSource) {
            ContentLockReason.UNLIMITED_LIMIT, ContentLockReason.SESSION_END -> items.add(
                getString(R.string.account_creation_prompt_bubble_try_it_free))

            else -> items.add(
                getString(R.string.account_creation_prompt_bubble_try_it_today))
        }

        val itemList = binding.itemList
        itemList.context
        itemList.layoutManager = LinearLayoutManager(itemList.context, LinearLayoutManager.VERTICAL, false)
        itemList.adapter = GenericStringAdapter(1, items)

        // Titles follow the declaration order of ContentLockReason
        binding.titleText.text = when (promptSource.ordinal) {
            0 ->
                getString(R.string.account_creation_prompt_story_time_will_never_sound_the_same)

            1 ->
                getString(R.string.account_creation_prompt_title_make_the_most_of_every_read)

            // Ordinals 2 and 3, and any constant added later, fall to the default title, so
            // reordering the enum changes which title shows.
            4 ->
                getString(R.string.account_creation_prompt_title_find_your_next_favorite)

            else ->
                getString(R.string.account_creation_prompt_title_keep_the_magic_going)
        }

        return binding.root
    }

    /**
     * The loader belongs to this view, so it is shut down and cleared with it, and a re-created
     * view builds a fresh one.
     */
    override fun onDestroyView() {
        imageLoader?.shutdown()
        imageLoader = null
        super.onDestroyView()
    }

    /**
     * Builds a share URI from the host's book id and isWip flag, with contentType book for a
     * reading host and video for a branching video host, and hands it to
     * DeepLinks.handleIncomingUri. With no book, or with any other host, nothing happens.
     */
    fun handleShareLink() {
        if (activity is ReadActivity) {
            (activity as? ReadActivity)
                ?.readActivityViewModel?.book?.let {
                    DeepLinks.handleIncomingUri(
                        Uri.parse(
                            "https://www.readalong.example/share/${it.id}?contentType=book&is_wip=${it.isWip}"
                        )
                    )
                } ?: return
        } else {
            if (activity is WatchBranchingActivity) {
                (activity as? WatchBranchingActivity)
                    ?.getViewModel()?.book?.let {
                        DeepLinks.handleIncomingUri(
                            Uri.parse(
                                "https://www.readalong.example/share/${it.id}?contentType=video&is_wip=${it.isWip}"
                            )
                        )
                    } ?: return
            }
        }
    }

    /**
     * Maps promptSource's ordinal to an analytics context and sends one anon_account_prompt event
     * with is_anon always true, the context and action names, and bookId. An ordinal above 4
     * throws, so a new ContentLockReason constant needs a branch here.
     */
    fun trackPromptEvent(action: PromptAction) {
        // Contexts follow the declaration order of ContentLockReason
        val context = when (promptSource.ordinal) {
            0 -> PromptContext.SESSION_END
            1 -> PromptContext.ACTIVITY
            2 -> PromptContext.LOCKED_MEDIA
            3 -> PromptContext.SESSION_LIMIT
            4 -> PromptContext.EBOOK
            else -> throw NoWhenBranchMatchedException()
        }
        AnalyticsTracker.trackEvent(
            com.quaredex.book.data.db.Event(
                "anon_account_prompt",
                mapOf(
                    "is_anon"   to BooleanValue(true),
                    "context"   to StringValue(context.analyticsName),
                    "action"    to StringValue(action.analyticsName),
                    "book_id"   to StringValue(bookId),
                )
            )
        )
    }

    /**
     * Every dismissal is logged as CLOSE, whatever ended it. For LOCKED_CONTENT, UNLIMITED_LIMIT
     * and SESSION_END the host activity is finished too; other reasons leave it open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        trackPromptEvent(PromptAction.CLOSE)
        if (promptSource == ContentLockReason.LOCKED_CONTENT ||
            promptSource == ContentLockReason.UNLIMITED_LIMIT ||
            promptSource == ContentLockReason.SESSION_END) {
            activity?.finish()
        }
    }
}
