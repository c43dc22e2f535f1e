/*
 * Keeps free-read counters in a private preferences file and answers whether a book or the user is
 * held by the free read limit. The stored viewLimit and viewCount give both the remaining views
 * and the reached check. recordViewCount writes a new count and then reports the blocked state to
 * analytics. syncPendingViews reads pendingViewCount, which setPendingViewCount writes, to choose
 * between posting the pending count and fetching the current one.
 */
package app.prinetix

import app.config.Backend
import android.content.Context
import android.content.SharedPreferences
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import com.github.kittinunf.fuel.core.Method
import app.startup.AppHolder
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.PackageType
import com.squareup.moshi.Moshi
import kotlin.math.max

/**
 * Counters live in the private "prinetixLimits" preferences file, so they survive restarts but
 * are per device.
 */
object FreeReadLimits {
    val prefs: SharedPreferences = AppHolder.app.getSharedPreferences("prinetixLimits", Context.MODE_PRIVATE)

    /**
     * The result is clamped at zero: with the default limit 5 and a stored count of 7, 5 - 7 = -2
     * gives 0, while a count of 2 gives 3. The limit is stored as a Long and narrowed to Int.
     */
    fun getRemainingViews() = max(prefs.getLong("viewLimit", 5).toInt() - prefs.getInt("viewCount", 0), 0)
    /**
     * A missing key reads as an empty string, which is not in periodsByKey, so both missing and
     * unknown periods fall back to "month".
     */
    fun getViewResetPeriod() = periodsByKey[prefs.getString("viewResetPeriod", "")]?.label ?: "month"
    val periodsByKey = mapOf(
        "year" to ViewResetPeriod.PERIOD_YEAR,
        "month" to ViewResetPeriod.PERIOD_MONTH,
        "week" to ViewResetPeriod.PERIOD_WEEK,
        "day" to ViewResetPeriod.PERIOD_DAY
    )

    /** True when reading the book counts against the free read limit. */
    fun isFreeReadable(book: Book?): Boolean {
        if (book == null) return false
        val isLimited = !User.hasSubscription()
                && book.prinetixAccessStatus != "exempt"
                && !book.isBrandedContent
                && !book.isWip
        return if (!User.isAnonymous() && !User.isNotSignedIn() || book.prinetixAccessStatus != "exempt") isLimited
        else false
    }

    fun isViewLimitReached(): Boolean {
        val viewLimit = prefs.getLong("viewLimit", 5).toInt()
        val viewCount = prefs.getInt("viewCount", 0)
        // The limit counts as reached as soon as the count equals it: 5 of 5 gives max(0, 0) = 0.
        // A stored limit of 0 means it is always reached.
        return max(viewLimit - viewCount, 0) <= 0
    }

    /**
     * Months count as 30 days, so SIX_MONTH gives 180. Package types not listed here yield null.
     */
    fun getPackageDays(_packageType: PackageType): Int? = when (_packageType) {
        PackageType.WEEKLY    -> 7
        PackageType.MONTHLY   -> 30
        PackageType.TWO_MONTH -> 30 * 2
        PackageType.THREE_MONTH -> 30 * 3
        PackageType.SIX_MONTH -> 30 *6
        PackageType.ANNUAL    -> 365
        else -> null
    }

    /** The day a new user's grace period ends, counted from today in the device's date format. */
    fun gracePeriodEnd(): String = java.text.DateFormat.getDateInstance().format(
        java.util.Date(System.currentTimeMillis() + java.util.concurrent.TimeUnit.DAYS.toMillis(prefs.getLong("newUserGracePeriodDays", 0)))
    )

    fun setPendingViewCount(count: Int) {
        // commit() writes synchronously, so a syncPendingViews call made afterwards reads the new
        // value.
        prefs.edit().putInt("pendingViewCount", count).commit()
    }

    const val ACCESS_STATUS_STANDARD = "standard"
    const val ACCESS_STATUS_SUBSCRIBER = "subscriber"
    const val ACCESS_STATUS_EXEMPT = "exempt"

    /** Null maps to "standard". Unknown values are assigned to "standard" */
    fun normalizeAccessStatus(status: String?): String = when (status) {
        null -> ACCESS_STATUS_STANDARD
        ACCESS_STATUS_STANDARD -> ACCESS_STATUS_STANDARD
        ACCESS_STATUS_SUBSCRIBER -> ACCESS_STATUS_SUBSCRIBER
        ACCESS_STATUS_EXEMPT -> ACCESS_STATUS_EXEMPT
        else -> ACCESS_STATUS_STANDARD
    }

    fun syncPendingViews(callback: Stoppable) {
        // Any positive pending count selects a POST to the increment path. Zero or a missing value
        // selects a GET of the current count.
        val pending = prefs.getInt("pendingViewCount", 0) > 0
        val url = Backend.url("https://functions.example/") +
                when {
                    pending -> "prinetixLimit/incrementFreePrinetixCount"
                    else -> "prinetixLimit/freePrinetixCount"
                }

        val requestType = when {
            pending -> Method.POST
            else -> Method.GET
        }

        // The body is built in both cases, for example {"count":3} for three pending views, and
        // {"count":0} goes with the GET.
        val json: String? = Moshi.Builder()
            .build()
            .adapter(Map::class.java)
            .toJson(
                mapOf("count" to prefs.getInt("pendingViewCount", 0))
            )

        // The method, URL, body and caller's callback are handed to ContentCallback and passed to
        // User.firebaseRequestToken, so this method makes no request itself.
        User.firebaseRequestToken(callback = ContentCallback(requestType, url, json, callback, 0))
    }

    fun recordViewCount(viewCount: Int) {
        prefs.edit().putInt("viewCount", viewCount).commit()

        // This is computed after the commit above, so the flag reflects the new count, and
        // subscribers are never flagged.
        val isBlockedByLimit = !User.hasSubscription() && isViewLimitReached()

        val isBlockedByLimitValue = mapOf("is_blocked_by_free_read_limit" to BooleanValue(isBlockedByLimit))

        // With no uid yet, identification waits for the user-initialization callback; otherwise it
        // is sent at once.
        if (User.uid.isEmpty()) {
            User.initializeWithFirebaseAuthUserCallback {
                AnalyticsTracker.identifyUser(isBlockedByLimitValue)
            }
        } else AnalyticsTracker.identifyUser(isBlockedByLimitValue)
    }

    /**
     * Reads false when the flag has never been stored.
     */
    val hasAnonymousRead: Boolean
        get() = prefs.getBoolean("hasAnonymousRead", false)
}
