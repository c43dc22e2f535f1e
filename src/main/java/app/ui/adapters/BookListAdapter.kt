/*
 * Drives one RecyclerView list in one of three modes, fixed by which constructor is used: search
 * results, role questions with dropdowns, or votable book cards. Each constructor sets mode,
 * payload, items and listener once. Every adapter callback then switches on mode and casts the
 * payload, list entries, listener and holder to the types that mode implies. onCreateViewHolder
 * inflates the mode's binding and wraps it in a holder. onBindViewHolder fills that holder from
 * the item at the position and attaches click or selection listeners. For votable books, the
 * BookListType ordinal picks both the view type and the inflated layout.
 */
package app.ui.adapters

import app.databinding.ContextSearchItemBindingBase
import app.databinding.RoleQuestionBaseBinding
import app.databinding.ActionCardBaseBinding
import app.databinding.AbstractBookItemBinding
import app.databinding.CoverImageBaseBinding
import app.callbacks3.ViewClickHandler
import app.search2.SearchActionHandler
import app.prinetix.FreeReadLimits
import app.prinetix.OnboardingPrefs
import app.prinetix.PlanResources
import app.auth.ComponentHolder
import app.bindings.BookCardBinding
import androidx.appcompat.content.res.AppCompatResources
import com.quaredex.book.R
import com.quaredex.book.data.db.ImageType
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.VotableBook
import com.quaredex.book.data.db.repositories.WipRepository
import com.quaredex.book.data.db.search.MatchedOn
import com.quaredex.book.data.db.userRole.UserRolePrompt
import com.quaredex.book.data.db.userRole.UserRolePromptWithCustomSelection
import com.squareup.picasso.Picasso
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

class BookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: context search results, 1: user role questions, 2: votable books
    val mode: Int
    /**
     * Holds a different type in each mode: the query String in mode 0, a Context in mode 1 and a
     * BookListType in mode 2. Callbacks cast it without checks, so it must match the constructor
     * that set the mode.
     */
    val payload: Any?
    val items: List<*>
    /**
     * In mode 0 this is a SearchActionHandler, and the bind step casts it as non-null, so a null
     * handler fails when the first search row binds. In modes 1 and 2 it is handed to each holder
     * that is created.
     */
    val listener: Function2<*, *, *>?

    constructor(
        context: Context?,
        userRolesQuestions: ArrayList<UserRolePromptWithCustomSelection>,
        onClick: Function2<*, *, *>?,
    ) : super() {
        // Question rows keep the context as payload because each bind builds a new DropdownAdapter
        // from it.
        this.mode = 1
        this.payload = context
        this.items = userRolesQuestions
        this.listener = onClick
    }

    constructor(
        contextSearchValue: String,
        nfxMediaContentDataset: ArrayList<NfxMediaContentItem>,
        itemClick: SearchActionHandler?
    ) : super() {
        // Search rows keep the query string so that bound rows can filter matched names by it.
        this.mode = 0
        this.payload = contextSearchValue
        this.items = nfxMediaContentDataset
        this.listener = itemClick
        if (!User.hasPremium()) {
            User.hasClassroom()
        }
    }

    constructor(
        bookListType: BookListType?,
        bookList: List<VotableBook>,
        onClick: Function2<*, *, *>?
    ) : super() {
        // The list type stays fixed for the adapter's lifetime, so every row shares one layout.
        this.mode = 2
        this.payload = bookListType
        this.items = bookList
        this.listener = onClick
    }

    override fun getItemCount(): Int {

        // Every mode counts the same list, so the count is simply the number of items passed in.
        when (mode) {
            0 -> return items.size
            1 -> return items.size
            else -> return items.size
        }
    }

    override fun getItemViewType(position: Int): Int {

        when (mode) {

            // Only mode 2 has distinct view types. They are layout ids picked by the list type's
            // ordinal, not by position, so every row of one adapter gets the same type.
            2 -> {
                val votableType: BookListType = payload as BookListType
                when (votableType.ordinal) {
                    0 -> {
                        return R.layout.item_winning_book
                    }

                    1 -> {
                        return R.layout.item_votable_book
                    }

                    else -> {
                        // An ordinal above 1 has no layout here and fails at once.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }

            else -> {
                // Modes 0 and 1 use a single row layout, so the default type from
                // RecyclerView.Adapter, which is 0, is enough.
                val baseHolder: Int = super.getItemViewType(position)
                return baseHolder
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (mode) {
            0 -> {
                // In mode 0, the holder, item, payload and listener are cast to the search-result
                // types that the second constructor stored.
                val b: ClippedItemViewHolder = holder as ClippedItemViewHolder
                val item: NfxMediaContentItem = items[position] as NfxMediaContentItem
                val query: String = payload as String
                val itemClick: SearchActionHandler = listener as SearchActionHandler
                val v: ContextSearchItemBindingBase = b.binding
                v.titleText.setText(item.title)
                // Author names are joined with a comma and a space, so authors A and B become "A,
                // B".
                v.authorText.setText(item.authors.joinToString(", ") { it.name })
                val cb: CoverImageBaseBinding = v.coverBinding
                cb.placeholderText.setText(item.title)
                val coverImage: ImageView = cb.coverImage
                coverImage.setContentDescription(item.title)
                // Visibility codes are the View constants: 0 is VISIBLE, 4 is INVISIBLE and 8 is
                // GONE. The locale badge appears only for an exact "es-ES" locale.
                val visibility = if (item.locale == "es-ES") {
                    0
                } else {
                    8
                }
                v.localeBadge.setVisibility(visibility)
                val initialNfxPublishDate: Long? = item.initialNfxPublishDate
                // With a null publish date the new badge is hidden the same way as for an older
                // item.
                if (initialNfxPublishDate != null) {
                    // "new" badge for items published within the last 14 days
                    val visibility_2 = if (initialNfxPublishDate > System.currentTimeMillis() - 1209600000L) {
                        0
                    } else {
                        // INVISIBLE keeps the new badge's space in the layout, unlike the GONE
                        // used for the other badges.
                        4
                    }
                    v.newBadge.setVisibility(visibility_2)
                } else {
                    v.newBadge.setVisibility(4)
                }
                // The access badge shows for items whose access status is "exempt" or that are
                // branded content, and only while the user has no subscription.
                val i = if ((item.prinetixAccessStatus == "exempt" || item.isBrandedContent == true) && !User.hasSubscription()) {
                    0
                } else {
                    8
                }
                val accessBadge: ImageView = v.accessBadge
                accessBadge.setVisibility(i)
                // && binds tighter than ||, so this reads: no subscription, and either status
                // "subscriber", or status "standard" with the free view limit not yet reached.
                val visibility_6 = if (!User.hasSubscription() && (item.prinetixAccessStatus == "subscriber" || item.prinetixAccessStatus == "standard" && !FreeReadLimits.isViewLimitReached())) {
                    0
                } else {
                    8
                }
                v.subscriberBadge.setVisibility(visibility_6)
                val videoFlag: ImageView = v.videoFlag
                val flagVisibility: Int
                // Video items get the video drawable set explicitly, with their existing layout
                // params reapplied. Non-video items show the flag only if they have an ebook, and
                // no drawable is set for them here.
                if ((item.mediaType == MediaType.corpus_video) || (item.mediaType == MediaType.scene_video)) {
                    val vectorDrawable: Drawable? = AppCompatResources.getDrawable(videoFlag.context, R.drawable.ic_video_flag)
                    val layoutParams: ViewGroup.LayoutParams? = videoFlag.getLayoutParams()
                    videoFlag.setImageDrawable(vectorDrawable)
                    videoFlag.setLayoutParams(layoutParams)
                    flagVisibility = 0
                } else {
                    if (item.hasEbook()) {
                        flagVisibility = 0
                    } else {
                        flagVisibility = 8
                    }
                }
                videoFlag.setVisibility(flagVisibility)
                // The badge is shown for items with learning activities and hidden otherwise.
                if ((item.hasLearningActivities)) {
                    v.learningBadge.setVisibility(0)

                } else {
                    v.learningBadge.setVisibility(8)
                }
                // One matched-on label is picked from the first non-empty field, in the order
                // title, authors, illustrators, series, subcategory, tags. A null MatchedOn makes
                // every test false and leaves the text empty.
                val matchedOns: MatchedOn? = item.matchedOnList
                val matchedText: String
                if (matchedOns?.title.isNullOrEmpty().not()) {
                    matchedText =
                        v.matchedOnText.resources.getString(R.string.search_matched_on_titles)
                } else if (matchedOns?.authors.isNullOrEmpty().not()) {
                    matchedText =
                        v.matchedOnText.resources.getString(R.string.search_matched_on_authors)
                } else if (matchedOns?.illustrators.isNullOrEmpty().not()) {
                    // Here and in the series, subcategory and tag branches, names are kept only if
                    // they start with the query, ignoring case, then joined and prefixed with ":
                    // ". For query "ro" and series Robots and Space Robots, the argument is ":
                    // Robots". A list with no match still yields ": "; only a null list gives the
                    // empty string.
                    matchedText =
                        v.matchedOnText.resources.getString(
                            R.string.search_matched_on_illustrators,
                            item.illustrators?.map { it.name }
                                ?.filter {
                                    it.startsWith(
                                        query,
                                        true
                                    )
                                }
                                ?.joinToString(", ")
                                ?.let { ": $it" } ?: ""
                        )
                } else if (matchedOns?.series.isNullOrEmpty().not()) {
                    matchedText = v.matchedOnText.resources.getString(
                        R.string.search_matched_on_series,
                        item.series?.map { it.name }
                            ?.filter { it.startsWith(query, true) }
                            ?.joinToString(", ")
                            ?.let { ": $it" } ?: ""
                    )
                } else if (matchedOns?.subcategory.isNullOrEmpty().not()) {
                    matchedText = v.matchedOnText.resources.getString(
                        R.string.search_matched_on_subcategory,
                        item.bookSubCategory?.filter { it.startsWith(query, true) }
                            ?.joinToString(", ")
                            ?.let { ": $it" } ?: ""
                    )
                } else if (matchedOns?.tags.isNullOrEmpty().not()) {
                    // Tag names are included only when this onboarding preference is set. It
                    // defaults to false, in which case the label is formatted with an empty
                    // string.
                    val showMatchedOnTags: Boolean =
                        OnboardingPrefs.prefs.getBoolean(
                            "show_tags_search_results",
                            false
                        )
                    var tagNames = ""
                    if (showMatchedOnTags) {
                        tagNames = item.tags?.map {
                            it.name
                        }
                            ?.filter { it.startsWith(query, true) }
                            ?.joinToString(", ")
                            ?.let { ": $it" } ?: ""
                    }

                    matchedText = v.matchedOnText.resources.getString(
                        R.string.search_matched_on_tags,
                        tagNames
                    )

                } else {
                    matchedText = ""
                }

                v.matchedOnText.text = matchedText
                // The search handler is attached at bind time through ViewClickHandler, because
                // the mode 0 holder is created without a listener.
                val clickHandler: ViewClickHandler =
                    ViewClickHandler(itemClick, item, b, 1)
                v.root.setOnClickListener(clickHandler)
                // The remove button never shows in search results.
                cb.removeButton.setVisibility(8)
                // The cover URL is looked up with ImageType.SQUARE.value as the map key, and
                // Picasso loads it into the cover view with no callback.
                Picasso.get().load(item.images[ImageType.SQUARE.value]).into(coverImage, null)
                // This runs after the access badge visibility is set, so a work-in-progress item
                // always ends with the badge hidden and its title on the overlay. The else branch
                // hides the overlay again on a recycled row.
                if (WipRepository.isWip(item.id)) {
                    val title_3 = item.title

                    val wipOverlayView = cb.wipOverlay
                    wipOverlayView.text = title_3
                    wipOverlayView.visibility = 0
                    accessBadge.visibility = 8
                } else {
                    cb.wipOverlay.visibility = 8
                }
            }

            1 -> {
                // Mode 1 rows pair a prompt with the user's earlier choice, and the Context
                // payload builds the dropdown adapter.
                val roleHolder = holder as ClickableViewHolder
                val chosenLanguage: UserRolePromptWithCustomSelection =
                    items[position] as UserRolePromptWithCustomSelection
                val context: Context = payload as Context
                val question: UserRolePrompt = chosenLanguage.userRolePrompt
                val v: RoleQuestionBaseBinding = roleHolder.binding
                v.questionTitle.setText(question.label)
                // Type 4 is LayoutTransition.CHANGING, which animates the row's layout when child
                // sizes change.
                v.rootLayout.layoutTransition.enableTransitionType(4)
                val choiceLabels = question.choices?.let { choices ->
                    ArrayList(choices.map { it.label })
                }
                // When choices is null, the spinner gets no new adapter, selection or listener.
                if (choiceLabels != null) {
                    val roleAdapter = DropdownAdapter(context, choiceLabels)
                    val spinner: Spinner = v.roleDropdown
                    spinner.setAdapter(roleAdapter)
                    // Restores the stored choice index. ChoiceSelectionListener receives the
                    // prompt, holder and position so it can handle later picks.
                    spinner.setSelection(chosenLanguage.previousUserSelectionLocation)
                    spinner.setOnItemSelectedListener(
                        ChoiceSelectionListener(question, roleHolder, position)
                    )
                }
            }

            else -> {
                // In mode 2, every view in BookCardBinding is read through a nullable cast, so
                // views absent from the inflated layout are skipped.
                val b: VoteBookViewHolder = holder as VoteBookViewHolder
                val item: VotableBook = items[position] as VotableBook
                val votableType: BookListType = payload as BookListType
                val itemView: View = b.itemView
                val v: BookCardBinding = b.binding
                // Title, vote count and vote button are filled only for the votable list type.
                // Other types get just the placeholder, cover and row click set below.
                if (votableType == BookListType.VOTABLE_BOOK) {

                    val titleTextView: TextView? = v.titleView as TextView?
                    titleTextView?.text = item.title
                    val cover: View? = (v.bookBinding as CoverImageBaseBinding?)?.coverImage
                    cover?.contentDescription = item.title
                    val voteCountTextView: TextView? = v.voteCountView as TextView?
                    voteCountTextView?.let {
                        it.text =
                            PlanResources.resources.getString(
                                R.string.votable_book_detail_vote_count,
                                item.votes.toString()
                            )
                    }

                    val img_2 = v.voteIcon as ImageView?
                    val voteButtonView = v.voteButton as Button?

                    if (item.userHasVoted) {
                        // A user who has already voted sees the vote-again text and the active
                        // icon; otherwise the plain vote text and inactive icon are used.
                        voteButtonView?.text = itemView.resources.getString(
                            R.string.community_picks_vote_again_button_text)
                        img_2?.setImageResource(R.drawable.ic_navpicks_active)

                    } else {
                        img_2?.setImageResource(R.drawable.ic_navpicks)
                        voteButtonView?.text = itemView.resources.getString(R.string.community_picks_vote_button_text)
                    }


                    // The vote button and the whole row both use BookClickListener with the same
                    // holder and item, told apart only by the last argument: 0 for the button, 1
                    // for the row.
                    voteButtonView?.setOnClickListener(BookClickListener(b, item, 0))
                }
                (v.bookBinding as CoverImageBaseBinding?)?.placeholderText?.text = item.title

                val sqUrl: String? = item.images[ImageType.SQUARE]
                if (sqUrl != null && sqUrl.length != 0) {
                    val coverImage: ImageView? = (v.bookBinding as CoverImageBaseBinding?)?.coverImage
                    if (coverImage != null) {
                        // The image is resized to a square of mediaContentSize, truncated to Int,
                        // and center-cropped so it fills that square.
                        val sqDimens: Int = b.mediaContentSize.toInt()
                        Picasso.get()
                            .load(sqUrl)
                            .resize(sqDimens, sqDimens)
                            .centerCrop()
                            .into(coverImage, ComponentHolder(13, b, sqUrl))
                    }
                }
                itemView.setOnClickListener(BookClickListener(b, item, 1))
            }
        }
    }


    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only modes 1 and 2 pass the listener on to their holders.
        val onClick: Function2<*, *, *>? = listener
        when (mode) {

            0 -> {
                // makes sure the Picasso singleton exists before binding images
                Picasso.get()
                val inflater: LayoutInflater = LayoutInflater.from(group.context)
                val binding: ContextSearchItemBindingBase =
                    ContextSearchItemBindingBase.inflate(inflater, group, false)

                return ClippedItemViewHolder(binding)

            }

            1 -> {
                val inflater: LayoutInflater = LayoutInflater.from(group.context)
                val binding: RoleQuestionBaseBinding =
                    RoleQuestionBaseBinding.inflate(inflater, group, false)

                return ClickableViewHolder(binding, onClick)
            }

            else -> {
                // makes sure the Picasso singleton exists before binding images
                Picasso.get()
                val votableType: BookListType = payload as BookListType
                val bookBinding: BookCardBinding
                // Inflates by the same ordinal as getItemViewType, so viewType is never read.
                // BookCardBinding receives exactly one of the two bindings, with the other left
                // null.
                when (votableType.ordinal) {
                    0 -> {
                        val inflater: LayoutInflater = LayoutInflater.from(group.context)
                        val binding: AbstractBookItemBinding =
                            AbstractBookItemBinding.inflate(inflater, group, false)
                        bookBinding = BookCardBinding(binding, null, 2)
                    }

                    1 -> {
                        val inflater: LayoutInflater = LayoutInflater.from(group.context)
                        val binding: ActionCardBaseBinding =
                            ActionCardBaseBinding.inflate(inflater, group, false)
                        bookBinding = BookCardBinding(null, binding, 1)
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }

                return VoteBookViewHolder(bookBinding, onClick)
            }

        }
    }
}
