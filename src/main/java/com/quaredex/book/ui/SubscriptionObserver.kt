/*
 * Implements the push subscription observer with an empty callback, so subscription changes have
 * no effect through it.
 */
package com.quaredex.book.ui

import optin.OptInTransition
import optin.PushSubscriptionObserver

class SubscriptionObserver : PushSubscriptionObserver {
    override fun onPushSubscriptionChange(state: OptInTransition) {
    }
}
