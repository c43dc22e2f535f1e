/*
 * Builds analytics Event values, each a name plus an ordered map of AnalyticsValue parameters, for
 * login, media, collection, search, vote, redeem, subscription and encrypted-data actions. Each
 * function only constructs and returns an Event. Many builders read the shared User object at call
 * time for pass-provider fields. They then copy the premium site's analyticsPayload into the map
 * last, so its entries replace any earlier key with the same name. Some builders reuse others:
 * layout and nested collection events take collectionOpenEvent's params, and collection media
 * events take mediaOpenEvent's. Each merges the reused params after its own keys, so on overlap
 * the reused value wins.
 */
package app.analytics2

import com.google.gson.Gson
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ExperimentType
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.subscriptionExperimentValue
import com.quaredex.book.data.db.search.BaseSearchEventAnalytics

/**
 * Holds no state of its own: every call builds a fresh map, so calls can happen in any order. The
 * only shared input is User, read when each event is built, so premium data reflects that moment.
 */
object AnalyticsEvents {
    /**
     * Required keys come first; each optional argument adds its key only when non-null, so a
     * missing value is absent rather than sent as text. Example: errorCode "401" with a null
     * message and email yields exactly type, error_source and error_code.
     */
    fun loginErrorEvent(
        type: ErrorCode,
        source: LoginProvider,
        errorCode: String?,
        errorMessage: String?,
        accountEmail: String?,
    ): Event {
        val params = linkedMapOf<String, AnalyticsValue>(
            "type" to StringValue(type.type),
            "error_source" to StringValue(source.source),
        )

        // Null checks keep absent details out of the map instead of writing the string "null".
        if (errorCode != null) {
            params["error_code"] = StringValue(errorCode)
        }

        if (errorMessage != null) {
            params["error_message"] = StringValue(errorMessage)
        }

        if (accountEmail != null) {
            params["account_email"] = StringValue(accountEmail)
        }


        return Event("login_error", params)
    }

    /**
     * Keys are written in this order: origin, book fields, search fields, search_position,
     * collection fields, then premium payload. A null book leaves only origin plus whichever
     * optional groups apply. collectionPosition and archiveInfo are read only when origin is
     * exactly "collection".
     */
    fun mediaOpenEvent(
        origin: String,
        book: NfxMediaContentItem?,
        collectionPosition: Int? = null,
        archiveInfo: ArchiveInfo? = null,
        searchEventAnalytics: BaseSearchEventAnalytics? = null,
        searchPosition: Int? = null
    ): Event {
        // User is used as an object reference, so premiumPass here and premiumStatus below come
        // from the same current user state.
        val currentUser = User
        val premiumPass = currentUser.premiumPass
        val params: LinkedHashMap<String, AnalyticsValue> = linkedMapOf(
            "origin" to StringValue(origin)
        )
        // With a null premiumPass, the safe call yields null and toString() turns it into the text
        // "null". So pass_provider, pass_provider_id and book_sticker_id are always present
        // whenever a book is given. is_branded_content falls back to false when isBrandedContent
        // is null.
        if (book != null) {
            params.putAll(
                mapOf(
                    "book" to StringValue(book.title),
                    "book_id" to StringValue(book.id),
                    "media_content_type" to StringValue(getMediaTypeName(book.mediaType)),
                    "media_is_favorite" to BooleanValue(book.isFavorite()),
                    "is_premium_content" to BooleanValue(book.isPremium()),
                    "partner_id" to StringValue(book.premiumPartnerId.toString()),
                    "is_branded_content" to BooleanValue(book.isBrandedContent ?: false),
                    "media_access_status" to StringValue(book.prinetixAccessStatus),
                    "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                    "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                    "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
                )
            )
        }

        // Search keys are merged after the book fields. A colliding key would replace the book
        // value while keeping the book key's original position, since re-putting into a
        // LinkedHashMap doesn't change order.
        if (searchEventAnalytics != null) {
            params += searchAnalyticsParams(searchEventAnalytics)
        }

        // Written after the search params, so search_position overrides any same-named key they
        // produced.
        if (searchPosition != null) {
            params["search_position"] = IntValue(searchPosition)
        }

        // Both arguments must be non-null. With origin "collection" but either one null, neither
        // collection key is written.
        if (origin == "collection") {
            if (collectionPosition != null &&
                archiveInfo != null
            ) {
                params["collection_position"] = IntValue(collectionPosition)
                params["collection_sort"] = StringValue(archiveInfo.sort)
            }
        } else if (origin == "search") {
        }
        // Merged last, so payload keys overwrite anything above, including origin or the pass
        // fields. Every value is converted with toString(), so a number in the payload is sent as
        // its string form.
        val premiumData = currentUser.premiumStatus?.premiumSite?.analyticsPayload

        if (premiumData != null) {
            for ((key, value) in premiumData) {
                params[key] = StringValue(value.toString())

            }
        }


        return Event("media_open", params)
    }

    /**
     * Returns a new map with keys only for the parts of the search state that are non-null; if
     * every part is null, the map is empty. Map-valued parts build key names from their own keys
     * plus a fixed suffix. Example: a searchField entry author to "Tolkien" becomes author_field =
     * "Tolkien".
     */
    fun searchAnalyticsParams(
        searchEventAnalytics: BaseSearchEventAnalytics
    ): LinkedHashMap<String, AnalyticsValue> {
        val searchAnalyticsParams = LinkedHashMap<String, AnalyticsValue>()

        // The raw search string is sent as given, including an empty one.
        searchEventAnalytics.searchString?.let { searchString ->
            searchAnalyticsParams["search_string"] = StringValue(searchString)
        }

        // One key per field entry, so a field map with two entries adds two keys.
        searchEventAnalytics.searchField?.let { searchField ->
            for ((key, value) in searchField) {
                searchAnalyticsParams["${key}_field"] = StringValue(value)
            }
        }

        searchEventAnalytics.filterList?.let { filterList ->
            for ((key, value) in filterList) {
                // Filter values are serialized to JSON with Gson, so a list value holding a and b
                // is sent as the text ["a","b"]. A new Gson instance is created for each entry.
                searchAnalyticsParams["${key}_filter"] = StringValue(Gson().toJson(value))
            }
        }

        searchEventAnalytics.sortValue?.let { sortValue ->
            searchAnalyticsParams["search_sort"] = StringValue(sortValue.value)
        }

        // These keys use a hyphen, for example title-suggester, not the underscore used by the
        // field and filter keys.
        searchEventAnalytics.suggesterValue?.let { suggesterValue ->
            for ((key, value) in suggesterValue) {
                searchAnalyticsParams["$key-suggester"] = StringValue(value)
            }
        }

        searchEventAnalytics.browseName?.let { browseName ->
            searchAnalyticsParams["browse_name"] = StringValue(browseName)
        }

        searchEventAnalytics.browseCategory?.let { browseCategory ->
            searchAnalyticsParams["browse_category"] = StringValue(browseCategory)
        }

        return searchAnalyticsParams
    }

    /**
     * Emits the event name nested_collection_open and adds no user, pass or payload fields. mapOf
     * with several pairs keeps insertion order, like the linkedMapOf builders.
     */
    fun groupCollectionOpenEvent(
        origin: String,
        groupCollection: GroupCollection,
        layoutPosition: Int,
        layoutLength: Int
    ): Event {
        var params = mapOf(
            "origin" to StringValue(origin),
            "nested_collection_title" to StringValue(groupCollection.title),
            "nested_collection_id" to StringValue(groupCollection.id),
            "layout_position" to IntValue(layoutPosition),
            "layout_length" to IntValue(layoutLength)
        )


        return Event("nested_collection_open", params)
    }

    /**
     * Starts with the layout keys, then appends origin "layout", collection_title, collection_id
     * and collection_content_type taken from collectionOpenEvent. Resulting order:
     * layout_position, layout_length, origin, collection_title, collection_id,
     * collection_content_type.
     */
    fun layoutCollectionOpenEvent(
        collection: Collection,
        layoutPosition: Int,
        layoutLength: Int
    ): Event {
        val params = linkedMapOf<String, AnalyticsValue>(
            "layout_position" to IntValue(layoutPosition),
            "layout_length" to IntValue(layoutLength),
        )
        // Only the params of the inner Event are used; its name is dropped and this method's own
        // name is used.
        params.putAll(collectionOpenEvent("layout", collection).params)
        return Event("collection_open", params)
    }

    /**
     * Produces a single collection_open event that carries nested-collection fields followed by
     * everything layoutCollectionOpenEvent adds.
     */
    fun nestedCollectionOpenEvent(
        layoutCollection: Collection,
        layoutPosition: Int,
        layoutLength: Int,
        groupCollection: GroupCollection,
        isFeatured: Boolean,
    ): Event {
        // nested_collection_position is 1-based: a layoutCollection at index 2 gives 3. If the
        // collection isn't in the list, indexOf returns -1 and the position becomes 0. indexOf
        // compares with equals, so the result depends on how Collection defines equality.
        val params = linkedMapOf<String, AnalyticsValue>(
            "nested_collection_title" to StringValue(groupCollection.title),
            "nested_collection_id" to StringValue(groupCollection.id),
            "nested_collection_is_featured" to BooleanValue(isFeatured),
            "nested_collection_position" to IntValue(groupCollection.collections.indexOf(layoutCollection) + 1),
            "nested_collection_length" to IntValue(groupCollection.collections.size),
        )
        // Layout and collection keys follow the nested keys; none of their names overlap with the
        // nested ones.
        params.putAll(layoutCollectionOpenEvent(layoutCollection, layoutPosition, layoutLength).params)
        return Event("collection_open", params)
    }

    /**
     * Collection and pass keys go first, then mediaOpenEvent's params are merged over them.
     * Because origin is "layout", mediaOpenEvent skips its collection branch, so
     * collection_position here comes from the collectionPosition argument. mediaOpenEvent
     * recomputes the pass keys from User and overwrites them. The premium payload also arrives
     * through this merge.
     */
    fun collectionMediaOpenEvent(
        nfxMediaContentItem: NfxMediaContentItem,
        isFeatured: Boolean,
        layoutPosition: Int,
        layoutLength: Int,
        collectionPosition: Int,
        collection: Collection,
    ): Event {
        // collection_length is the number of nfxMediaContentItems in the collection, and this
        // method reads User.premiumPass for the pass keys.
        val premiumPass = User.premiumPass

        val params = linkedMapOf<String, AnalyticsValue>(
            "collection_is_featured" to BooleanValue(isFeatured),
            "layout_position" to IntValue(layoutPosition),
            "layout_length" to IntValue(layoutLength),
            "collection_title" to StringValue(collection.title),
            "collection_id" to StringValue(collection.id),
            "collection_position" to IntValue(collectionPosition),
            "collection_length" to IntValue(collection.nfxMediaContentItems.size),
            "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
            "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
            "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
        )
        // The item is non-null here, so mediaOpenEvent always adds its book block, which includes
        // the pass fields.
        val mediaOpenEvent =
            mediaOpenEvent("layout", nfxMediaContentItem)
        params.putAll(mediaOpenEvent.params)
        return Event("media_open", params)
    }

    /**
     * Uses the same event name as mediaOpenEvent, but fills it from a Book with origin fixed to
     * deep_link. It has no media_content_type, is_premium_content or search fields.
     */
    fun deepLinkMediaOpenEvent(
        book: Book
    ): Event {
        val user = User
        val premiumPass = user.premiumPass
        val params =
            linkedMapOf(
                "origin" to StringValue("deep_link"),
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "media_is_favorite" to BooleanValue(book.isFavorite()),
                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
            )

        // Payload entries are applied last and overwrite same-named keys such as origin.
        user.premiumStatus?.premiumSite?.analyticsPayload?.let { data ->
            for ((key, value) in data) params.put(key, StringValue(value.toString()))
        }
        return Event("media_open", params)
    }

    /**
     * Called directly and also as the source of collection keys for layoutCollectionOpenEvent. Its
     * four keys carry no user or payload data.
     */
    fun collectionOpenEvent(
        origin: String,
        collection: Collection
    ): Event {
        val params = linkedMapOf(
            "origin" to StringValue(origin),
            "collection_title" to StringValue(collection.title),
            "collection_id" to StringValue(collection.id),
            "collection_content_type" to StringValue(getCollectionContentType(collection))
        )

        return Event("collection_open", params)
    }

    /**
     * collection_is_favorite records the isFavorite argument as given; the collection itself isn't
     * read for it.
     */
    fun collectionFaveEvent(
        collection: Collection,
        isFavorite: Boolean
    ): Event {
        return Event(
            "collection_fave",
            mapOf(
                "collection_title" to StringValue(collection.title),
                "collection_id" to StringValue(collection.id),
                "collection_is_favorite" to BooleanValue(isFavorite),
                "collection_content_type" to StringValue(getCollectionContentType(collection))
            ),
        )
    }

    /**
     * Uses the soundscape_error_type and app_error_messaging keys like soundscapeErrorEvent, but
     * adds no media_content_type and is named video_error.
     */
    fun videoErrorEvent(
        book: Book,
        errorType: ErrorType,
        errorMessage: String
    ): Event {
        return Event(
            "video_error",
            mapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "soundscape_error_type" to StringValue(errorType.type),
                "app_error_messaging" to StringValue(errorMessage)
            )
        )
    }

    /**
     * Adds no user or premium data; the error type's type string supplies soundscape_error_type.
     */
    fun soundscapeErrorEvent(
        book: Book,
        errorType: ErrorType,
        errorMessage: String
    ): Event {
        return Event(
            "soundscape_error",
            mapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "media_content_type" to StringValue(getMediaTypeName(book.mediaType)),
                "soundscape_error_type" to StringValue(errorType.type),
                "app_error_messaging" to StringValue(errorMessage)
            )
        )
    }

    /**
     * Starts with origin and the pass fields, which read "null" when no pass exists.
     */
    fun mediaSuggestionStartEvent(
        convertedQuery: String?,
        origin: String
    ): Event {
        val premiumPass = User.premiumPass

        val params = linkedMapOf(
            "origin" to StringValue(origin),
            "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
            "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
            "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
        )

        // Added only for a non-null convertedQuery; an empty query is still sent.
        convertedQuery?.let { query ->
            params["search_string_recommend"] = StringValue(query)
        }

        User.premiumStatus?.premiumSite?.analyticsPayload?.let { data ->
            for ((key, value) in data) params.put(key, StringValue(value.toString()))
        }

        return Event("media_suggestion_start", params)
    }

    /**
     * Records one start as book identity, session data, access flags, pass fields and then
     * payload. sessionSsartTime is stored under session_start_time, and both times are stored as
     * plain Ints in whatever unit the caller supplies.
     */
    fun mediaStartEvent(
        book: Book,
        sessionId: String,
        sessionSsartTime: Int,
        processingTime: Int,
        deviceIsConnected: Boolean,
        isOffline: Boolean,
        timeoutRestart: Boolean,
        startButton: String
    ): Event {

        // The pass is read once here, while the payload below reads User.premiumStatus separately.
        val premiumPass = User.premiumPass
        val params =
            linkedMapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "media_content_type" to StringValue(getMediaTypeName(book.mediaType)),
                "session_id" to StringValue(sessionId),
                "session_start_time" to IntValue(sessionSsartTime),
                "processing_time" to IntValue(processingTime),
                "device_is_connected" to BooleanValue(deviceIsConnected),
                "is_offline" to BooleanValue(isOffline),
                "timeout_restart" to BooleanValue(timeoutRestart),
                "start_button" to StringValue(startButton),
                "media_access_status" to
                        StringValue(book.prinetixAccessStatus),
                "is_branded_content" to
                        BooleanValue(book.isBrandedContent),
                "is_free_ebook" to BooleanValue(book.isEbookFree()),
                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
            )

        User.premiumStatus?.premiumSite?.analyticsPayload?.let { data ->
            for ((key, value) in data) params.put(key, StringValue(value.toString()))
        }

        return Event("media_start", params)
    }

    /**
     * is_favorite comes from the argument, not from book.isFavorite(), unlike mediaOpenEvent and
     * deepLinkMediaOpenEvent, which read the item.
     */
    fun mediaFaveEvent(
        book: Book,
        isFavorite: Boolean
    ): Event {


        val premiumPass = User.premiumPass

        val params =
            linkedMapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "media_content_type" to StringValue(getMediaTypeName(book.mediaType)),
                "is_favorite" to BooleanValue(isFavorite),
                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
            )

        User.premiumStatus?.premiumSite?.analyticsPayload?.let { data ->
            for ((key, value) in data) params.put(key, StringValue(value.toString()))
        }

        return Event("media_fave", params)
    }

    /**
     * shareURL is stored verbatim under media_share_url alongside the book and pass fields, with
     * payload last.
     */
    fun mediaShareEvent(
        book: Book,
        shareURL: String
    ): Event {


        val premiumPass = User.premiumPass

        val params =
            linkedMapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "media_content_type" to StringValue(getMediaTypeName(book.mediaType)),
                "media_share_url" to StringValue(shareURL),
                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
            )

        User.premiumStatus?.premiumSite?.analyticsPayload?.let { data ->
            for ((key, value) in data) params.put(key, StringValue(value.toString()))
        }

        return Event("media_share", params)
    }

    /**
     * onboard_help_email_attempt is written as false on every call; only the demo flag varies.
     */
    fun onboardCompleteEvent(
        demoComplete: Boolean
    ): Event {
        return Event(
            "onboard_complete",
            mapOf(
                "onboard_demo_complete" to BooleanValue(demoComplete),
                "onboard_help_email_attempt" to BooleanValue(false)
            )
        )
    }

    /**
     * Counts are Longs wrapped in LongValue. The isPaid key is camelCase exactly as written, so
     * anything that reads this event must use that spelling. No user or payload data is added.
     */
    fun voteStartEvent(
        isPaid: Boolean,
        voteCount: Long,
        bookId: String,
        availableFreeVoteCount: Long,
        paidVotesVisible: Boolean
    ): Event {
        return Event(
            "vote_start",
            linkedMapOf(
                "book_id" to StringValue(bookId),
                "isPaid" to BooleanValue(isPaid),
                "available_free_vote_count" to LongValue(availableFreeVoteCount),
                "vote_count" to LongValue(voteCount),
                "paid_votes_visible" to BooleanValue(paidVotesVisible)
            )
        )
    }

    /**
     * Shares the event name redeem with accessCodeRedeemEvent, but with different keys. errorCode
     * and errorMessage are sent even when succeeded is true.
     */
    fun redeemEvent(
        succeeded: Boolean,
        errorCode: String,
        errorMessage: String,
        accessCodeId: String?,
        bookStickerId: String?,
        passProviderId: String?,
        passProvider: String?
    ): Event {
        // Unlike the builders that read User.premiumPass, the id and provider keys below are added
        // only when non-null, so they're omitted rather than set to "null".
        val params = linkedMapOf<String, AnalyticsValue>(
                "succeeded" to BooleanValue(succeeded),
                "error_code" to StringValue(errorCode),
                "error_message" to StringValue(errorMessage),
            )
        if (accessCodeId != null) {
            params["access_code_id"] = StringValue(accessCodeId)
        }
        if (bookStickerId != null) {
            params["book_sticker_id"] = StringValue(bookStickerId)
        }
        if (passProviderId != null) {
            params["pass_provider_id"] = StringValue(passProviderId)
        }
        if (passProvider != null) {
            params["pass_provider"] = StringValue(passProvider)
        }
        // Payload keys overwrite any of the redeem keys above with the same name.
        val premiumData = User.premiumStatus?.premiumSite?.analyticsPayload
        premiumData?.let {
            for ((key, value) in it) {
                params[key] = StringValue(value.toString())
            }
        }
        return Event("redeem", params)
    }

    /**
     * promoteMonthlySubToHomeUsers comes from subscriptionExperimentValue here, whereas
     * premiumUpsellTapEvent derives the same key from User.isInExperiment.
     */
    fun subscribeEvent(
        origin: String,
        errorCode: String,
        productString: String,
        succeeded: Boolean
    ): Event {
        val currentUser = User
        val premiumPass = currentUser.premiumPass
        val params = linkedMapOf<String, AnalyticsValue>(
            "origin" to StringValue(origin),
            "succeeded" to BooleanValue(succeeded),
            "error_code" to StringValue(errorCode),
            "subscription_product" to StringValue(productString),
            "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
            "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
            "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
            "promoteMonthlySubToHomeUsers" to BooleanValue(subscriptionExperimentValue)
        )
        currentUser.premiumStatus?.premiumSite?.analyticsPayload?.let { premiumData ->
            for ((key, value) in premiumData) {
                params[key] = StringValue(value.toString())
            }
        }
        return Event("subscribe", params)
    }

    /**
     * button is "subscribeNow" when subscribeNow is true, otherwise "viewAllPlans". A null result
     * from isInExperiment counts as false.
     */
    fun premiumUpsellTapEvent(
        origin: String,
        subscriptionProduct: String,
        subscribeNow: Boolean
    ): Event {
        return Event(
            "premium_upsell_tap",
            linkedMapOf(
                "button" to StringValue(if (subscribeNow) "subscribeNow" else "viewAllPlans"),
                "origin" to StringValue(origin),
                "subscription_product" to StringValue(subscriptionProduct),
                "promoteMonthlySubToHomeUsers" to BooleanValue(User.isInExperiment(
                    ExperimentType.SUBSCRIPTION
                )
                    ?: false)
            )
        )
    }

    /**
     * Sends pass_provider and pass_provider_id but not book_sticker_id, then the premium payload.
     */
    fun encryptedDataEvent(details: String, errorMessage: String, successful: Boolean): Event {
        val currentUser = User
        val premiumPass = currentUser.premiumPass
        var params = linkedMapOf<String, AnalyticsValue>(
            "encrypted_data_successful" to BooleanValue(successful),
            "encrypted_data_details" to StringValue(details),
            "encrypted_data_error_message" to StringValue(errorMessage),
            "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
            "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
        )
        // Payload keys are merged after the encrypted_data fields and overwrite any with the same
        // name.
        currentUser.premiumStatus?.premiumSite?.analyticsPayload?.let { premiumData ->
            for ((key, value) in premiumData) {
                params[key] = StringValue(value.toString())
            }
        }
        return Event("encrypted_data", params)
    }

    /**
     * Emits the same event name as redeemEvent, carrying only the access code id, pass fields and
     * payload.
     */
    fun accessCodeRedeemEvent(
        accessCodeId: String
    ): Event {
        val currentUser = User
        val premiumPass = currentUser.premiumPass
        val params = linkedMapOf(
            "access_code_id" to StringValue(accessCodeId),
            "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
            "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
            "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
        )
        currentUser.premiumStatus?.premiumSite?.analyticsPayload?.let { premiumData ->
            for ((key, value) in premiumData) {
                params[key] = StringValue(value.toString())
            }
        }
        return Event("redeem", params)
    }

    /**
     * Video takes priority: a collection whose features include either video type is "video", even
     * if it also contains book. Every other collection, including one with no features, is "book".
     */
    fun getCollectionContentType(collection: Collection): String {
        return if (collection.features.contains(MediaType.corpus_video) ||
            collection.features.contains(MediaType.scene_video)
        ) {
            "video"
        } else if (collection.features.contains(MediaType.book)
        ) {
            "book"
        } else {
            "book"
        }
    }

    /**
     * Both video types map to "video". The when has no else, so adding a MediaType value requires
     * a new branch here before the code compiles.
     */
    fun getMediaTypeName(mediaType: MediaType) = when (mediaType) {
        MediaType.book -> "book"
        MediaType.corpus_video -> "video"
        MediaType.scene_video -> "video"
    }
}
