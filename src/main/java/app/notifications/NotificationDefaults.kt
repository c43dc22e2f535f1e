/*
 * Declares suspending calls to list outstanding notifications, with optional excluded ids, and
 * mark one consumed.
 */
package app.notifications

interface NotificationStore {
    suspend fun listNotificationsForOutstanding(excludedIds: List<*>? = null): Any?

    suspend fun markAsConsumed(
        notificationId: Int,
        dismissed: Boolean,
        group: String? = null,
        consumeGroup: Boolean = true,
    ): Any?
}
