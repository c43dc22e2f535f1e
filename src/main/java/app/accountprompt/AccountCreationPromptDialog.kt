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
import analytics.BooleanValue
import analytics.PromptAction
import analytics.PromptContext
import analytics.StringValue
import app.callbacks3.BitmapLoadCallback
import databinding.PopupAccountCreationPromptBinding
import app.prinetix.ContentLockReason
import app.prinetix.DeepLinks
import adapters.PromptAdapter
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import f0.g_2
import m0.r_2
import S1.f_2
import T.j_2
import ka.D_2
import ka.k_2
import ka.u_2
import ka.w_2
import ka.z_2
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * promptSource picks the bubble text, title and analytics context, and decides whether dismissing
 * also finishes the host activity.
 */
class AccountCreationPromptDialog(val promptSource: ContentLockReason) : r_2() {
    lateinit var accountCreationPromptBinding: PopupAccountCreationPromptBinding
    var bookId: String = ""

    override fun E(savedInstanceState: Bundle?) {
        super.E(savedInstanceState)
        h0(0, R.style.AppTheme)
    }

    override fun F(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
        B0?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle

        // Only these two hosts supply an image URL and bookId: square art for reading, video art
        // for watching. Any other host gives null, so nothing loads and bookId keeps its initial
        // value.
        var imageUrl = if (k() is ReadActivity) {
            (k() as? ReadActivity)?.viewModel?.book?.let { book ->
                bookId = book.id
                book.imageURLString(ImageType.SQUARE)
            }
        } else {
            if (k() is WatchBranchingActivity) {
                (k() as? WatchBranchingActivity)?.viewModel?.book?.let { book ->
                    bookId = book.id
                    book.imageURLString(ImageType.VIDEO)
                }
            } else null
        }

        if (!imageUrl.isNullOrEmpty()) {
            val callback =
                BitmapLoadCallback(imageUrl, 2, this@AccountCreationPromptDialog)

            val context = m()
            if (context != null) {
                // Sets up a dedicated image loader and loads the book image into the callback
                val applicationContext = context.applicationContext
                val downloader = u_2(applicationContext)
                val cache = f_2(applicationContext, 21)
                val unit = TimeUnit.MILLISECONDS
                val queue = PriorityBlockingQueue<Runnable>()
                val threadFactory = j_2(1)
                // Fixed pool of three threads with zero keep-alive. PriorityBlockingQueue orders
                // by natural ordering, so queued Runnables must be Comparable.
                val executor = z_2(3, 3, 0L, unit, queue, threadFactory)
                val stats = D_2(cache)
                val handler = w_2.i
                val dispatcher = k_2(applicationContext, executor, handler, downloader, cache, stats)
                val request = w_2(applicationContext, dispatcher, cache, stats).e(imageUrl)
                request.f()
                // Decodes to an 800 by 800 target size.
                request.b.a(800, 800)
                request.d = R.drawable.empty
                request.c = R.drawable.empty
                request.d(callback)
            }
        }

        accountCreationPromptBinding = g_2.P(
            inflater, R.layout.popup_account_creation_prompt, container, false, null
        ) as PopupAccountCreationPromptBinding

        val binding: PopupAccountCreationPromptBinding =
            accountCreationPromptBinding
        // Below API 35 the cover gets a start margin of dp16 divided by density: at density 2.0,
        // 32px / 2 gives a 16px margin.
        if (Build.VERSION.SDK_INT < 35) {
            val layoutParams = ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins((q().getDimension(R.dimen.dp16)
                        / q().displayMetrics.density).toInt(), 0, 0, 0)
            }

            binding.coverImage.layoutParams = layoutParams
        }

        // All three views open the same share link.
        binding.primaryButton.setOnClickListener { _: View? -> handleShareLink() }
        binding.secondaryButton.setOnClickListener { _: View? -> handleShareLink() }
        binding.coverImage.setOnClickListener { _: View? -> handleShareLink() }

        val items: MutableList<String?> = ArrayList()

        when (promptSource) {
            // Limit and session-end locks offer a free trial; every other reason gets the "today"
            // wording.
            ContentLockReason.UNLIMITED_LIMIT, ContentLockReason.SESSION_END -> items.add(
                r(R.string.account_creation_prompt_bubble_try_it_free))

            else -> items.add(
                r(R.string.account_creation_prompt_bubble_try_it_today))
        }

        val itemList = binding.itemList
        itemList.context
        itemList.layoutManager = LinearLayoutManager(itemList.context, LinearLayoutManager.VERTICAL, false)
        itemList.adapter = PromptAdapter(1, items)

        // Titles follow the declaration order of ContentLockReason
        binding.titleText.text = when (promptSource.ordinal) {
            // Ordinals 2 and 3 take the default title, so reordering ContentLockReason changes
            // which title shows.
            0 ->
                r(R.string.account_creation_prompt_story_time_will_never_sound_the_same)

            1 ->
                r(R.string.account_creation_prompt_title_make_the_most_of_every_read)

            4 ->
                r(R.string.account_creation_prompt_title_find_your_next_favorite)

            else ->
                r(R.string.account_creation_prompt_title_keep_the_magic_going)
        }

        return binding.root
    }

    /**
     * Does nothing for other hosts or when the view model has no book.
     */
    fun handleShareLink() {
        if (k() is ReadActivity) {
            (k() as? ReadActivity)
                ?.viewModel?.book?.let {
                    DeepLinks.handleIncomingUri(
                        Uri.parse(
                            "https://www.readalong.example/share/${it.id}?contentType=book&is_wip=${it.isWip}"
                        )
                    )
                } ?: return
        } else {
            if (k() is WatchBranchingActivity) {
                (k() as? WatchBranchingActivity)
                    ?.viewModel?.book?.let {
                        DeepLinks.handleIncomingUri(
                            Uri.parse(
                                "https://www.readalong.example/share/${it.id}?contentType=video&is_wip=${it.isWip}"
                            )
                        )
                    } ?: return
            }
        }
    }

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
     * Every dismissal is logged as CLOSE. For these three reasons the host activity is finished as
     * well; other reasons leave it open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        trackPromptEvent(PromptAction.CLOSE)
        if (promptSource == ContentLockReason.LOCKED_CONTENT ||
            promptSource == ContentLockReason.UNLIMITED_LIMIT ||
            promptSource == ContentLockReason.SESSION_END) {
            k()?.finish()
        }
    }
}
