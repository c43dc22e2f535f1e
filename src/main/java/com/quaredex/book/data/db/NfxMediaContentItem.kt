/*
 * Describes one catalogue media item, a book or a scene video, and answers questions about it:
 * which ebook manifest it offers, whether that ebook is a full copy rather than a preview, whether
 * the user has favourited it, and which screen should open it. The ebook checks share the private
 * manifest lookup, and isPremium feeds that lookup.
 */
package com.quaredex.book.data.db

import android.content.Context
import android.content.Intent
import com.quaredex.book.data.db.search.MatchedOn

private const val READ_ACTIVITY = "com.quaredex.book.ui.activities.mvvm.ReadActivity"
private const val WATCH_BRANCHING_ACTIVITY = "com.quaredex.book.ui.activities.WatchBranchingActivity"

data class NfxMediaContentItem(
    override val id: String,
    override val type: String,
    override val title: String,
    override val isFeatured: Boolean,
    override val popularityScore: String,

    val mediaType: MediaType,
    val images: Map<String, String>,
    val authors: List<Author>,
    val illustrators: List<Illustrator>?,
    val tags: List<Tag>?,
    val lastModified: Long,
    val locale: String,
    val isCommunityPickWinner: Boolean,
    val legacyEbookUri: String?,
    val freeEbook: Map<String, Any>?,
    val premiumData: Map<String, Any>?,
    val premiumPartnerId: String?,


    val nfxPublishDate : Long?,
    val isBrandedContent: Boolean?,

    val prinetixAccessStatus: String = "standard",
    val initialNfxPublishDate: Long?,

    val noPrintBook: Boolean,
    val bookCategory : String?,
    val bookSubCategory: List<String>?,

    val series: List<Series>?,
    var matchedOnList: MatchedOn? = null,
    var hasLearningActivities: Boolean = false
) : ContentItem {

    /**
     * Picks one manifest in priority order: the premium "ebook" entry when the item is premium,
     * then the free map, then the legacy URI wrapped in a map, else null. If the premium entry
     * exists but is not a map, the cast gives null and the free and legacy sources are not tried.
     */
    private fun availableEbook(): Map<String, Any>? {
        val manifest: Map<String, Any>?


        if (isPremium() && premiumData?.get("ebook") != null) {
            manifest = premiumData["ebook"] as? Map<String, Any>
        } else if (!freeEbook.isNullOrEmpty()) {
                    manifest = freeEbook
        } else if (!legacyEbookUri.isNullOrEmpty()) {
            // A legacy URI gives {storageLocation: uri, isPreview: false}, so hasEbook reports it
            // as a full ebook.
            manifest = mapOf("storageLocation" to legacyEbookUri,
                "isPreview" to false)
        }else{
            manifest = null
        }
        return manifest
    }

    /**
     * The screens are named by class name, so the data layer does not depend on them.
     */
    fun getIntent(context: Context) : Intent  {

        // A scene video gets its id under nfxMediaId, a book gets BOOK_UID plus the picks-winner
        // flag, and any other media type opens the reading screen with BOOK_UID only.
        val intent = when (mediaType) {
            MediaType.scene_video -> {
                Intent().setClassName(context, WATCH_BRANCHING_ACTIVITY).putExtra("nfxMediaId", id)
            }
            MediaType.book -> {
                Intent().setClassName(context, READ_ACTIVITY).apply {
                    putExtra("BOOK_UID", id)
                    putExtra("PICKS_WINNER", isCommunityPickWinner)
                }
            }
            else -> {Intent().setClassName(context, READ_ACTIVITY).apply {
                putExtra("BOOK_UID", id)
            }
            }
        }
        return intent
    }

    /**
     * True when any stored favourite has type "book" and the same id as this item.
     */
    fun isFavorite(): Boolean =
        User.favorites
             .filter { it.value.type == "book" && it.value.id == id }.isNotEmpty()


      fun isPremium() : Boolean {
        return !premiumPartnerId.isNullOrBlank()
    }

    fun hasEbook() : Boolean {
        // A manifest without isPreview, or with any isPreview value other than Boolean true,
        // counts as a full ebook; no manifest gives false.
        return availableEbook().let { it != null && (!it.containsKey("isPreview") || it["isPreview"] != true) }
    }
}
