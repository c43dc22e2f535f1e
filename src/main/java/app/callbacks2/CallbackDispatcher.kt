/*
 * Picks one of several callback behaviours by the kind integer given at construction and runs it
 * in invoke on an untyped input. Most branches first cast the input to the type they expect, so an
 * input of the wrong type throws a ClassCastException. Branches return a computed value, the input
 * itself, or Unit. They format a byte as hex, turn a token's sign-in provider into a login
 * analytics event, log purchase errors, read rows from a statement, delegate to User and Book
 * helpers, and run simple null and range tests.
 */
package app.callbacks2

import app.analytics2.AnalyticsTracker
import app.analytics2.LoginProvider
import app.analytics2.StringValue
import com.google.firebase.auth.GetTokenResult
import app.db.session.AbstractStatement
import android.util.Log
import com.telnetro.readingsystem.exception.TelnetroException
import com.quaredex.book.data.db.Author
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.bookActivities.LearningTopic
import com.revenuecat.purchases.PurchasesError
import db.Callback2
import java.util.Date

class CallbackDispatcher(val kind: Int) : Callback2 {
    override fun invoke(input: Any?): Any? {
        // Shared result for branches that produce no value.
        val unit = Unit
        // Any kind not listed falls to the else branch, which casts input to Int and returns true
        // for zero or more, e.g. 5 gives true and -3 gives false.
        return when (kind) {
            0 -> {
                // Formats as two lowercase hex digits, e.g. 10 becomes "0a".
                input as Byte
                "%02x".format(input)
            }
            1 -> {
                // Reads sign_in_provider from the "firebase" claim map; a missing claim gives
                // null, which reaches the else case below.
                input as GetTokenResult
                /** Callback fired upon receiving the signed-in user's [GetTokenResult]. */
                val authProviderValue = input.claims["firebase"]?.let {
                    (it as Map<*, *>)["sign_in_provider"] as String?
                }.let {
                    // Unknown providers and null both map to EMAIL.
                    when (it) {
                        "google.com" -> LoginProvider.GOOGLE
                        "facebook.com" -> LoginProvider.FACEBOOK
                        "apple.com" -> LoginProvider.APPLE
                        else -> LoginProvider.EMAIL
                    }.source
                }.let(::StringValue)
                // Records login_completed with the resolved provider source as login_method.
                AnalyticsTracker.trackEvent(
                    Event(
                        "login_completed",
                        mapOf("login_method" to authProviderValue)
                    )
                )
                unit
            }
            2 -> {
                input as PurchasesError
                /** Callback fired upon receiving a [PurchasesError]. */
                Log.e("BaseBillingActivity", input.message)
                unit
            }
            3 -> {
                input as Boolean
                unit
            }
            4 -> {
                input as AbstractStatement
                // Moves the statement forward one row and returns that call's result.
                input.next()
            }
            5 -> {
                input as AbstractStatement
                // Collects the first column of every remaining row as an Int
                buildList {
                    while (input.next()) {
                        // toInt keeps only the low 32 bits, so 4294967297 becomes 1.
                        add(input.getLong(0).toInt())
                    }
                }
            }
            6 -> {
                input as Boolean
                unit
            }
            7 -> {
                input as LearningTopic
                val label = input.label
                label
            }
            8 -> {
                input as Author
                val name = input.name
                name
            }
            9 -> {
                input as TelnetroException
                unit
            }
            10 -> {
                input as PurchasesError
                /** Callback fired upon receiving a [PurchasesError]. */
                val tag = "RevenueCat Purchases Error"
                // Logs the whole error text under a fixed tag.
                Log.e(tag, input.toString())
                unit
            }
            11 -> {
                input as PurchasesError
                /** Callback fired upon receiving a [PurchasesError]. */
                unit
            }
            12 -> {
                input as Author
                Book.authorNameText(input)
            }
            13 -> {
                input as PurchasesError
                // Returns whatever User's helper returns for this error.
                User.ignoreEndDateError(input)
            }
            14 -> {
                input as PurchasesError
                User.ignoreWillRenewError(input)
            }
            15 -> {
                input as PurchasesError
                User.ignoreIntervalTypeError(input)
            }
            16 -> {
                input as Void?
                unit
            }
            17 -> {
                input as PurchasesError
                /** Callback fired upon receiving a [PurchasesError]. */
                unit
            }
            18 -> {
                input as PurchasesError
                /** Callback fired upon receiving a [PurchasesError]. */
                unit
            }
            19 -> {
                input as Void?
                User.uid
                unit
            }
            20 -> {
                // Kinds 20 and 21 return the input unchanged, typed as String; a null input fails
                // the cast.
                input as String
            }
            21 -> {
                input as String
            }
            22 -> {
                input as Iterable<*>
                val iterator = input.iterator()
                // Returns a new iterator over the input, not its elements.
                iterator
            }
            // Passes the input through without any cast.
            23 -> input
            // True only when the input is null.
            24 -> input.let { null as Any? == it }
            // Kinds 25 and 26 require a Date or null and return true when a Date is present.
            25 -> input.let { it as Date?;null != it }
            26 -> input.let { it as Date?;null != it }
            28 -> {
                input as Int
                unit
            }
            else -> -1 < input as Int
        }
    }
}
