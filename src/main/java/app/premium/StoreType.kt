package app.premium

/**
 * The store a subscription was bought in, as the back end's premium status names it (lower case);
 * the account screens word "managed through" by it.
 */
@Suppress("EnumEntryName")
enum class StoreType {
    app_store,
    mac_app_store,
    play_store,
    promotional,
}
