/*
 * Keeps the push user matched to the Firebase user on every subscription change. An empty current
 * subscription id logs the push user out, and any other id logs in with the signed-in user's uid.
 */
package com.quaredex.book.ui

import app.push.PushMessaging
import com.google.firebase.auth.FirebaseAuth
import optin.OptInTransition
import optin.PushSubscriptionObserver

class EmailObserver : PushSubscriptionObserver {
    override fun onPushSubscriptionChange(state: OptInTransition) {
        // Keep the push login in sync with the signed-in user
        if (state.current.id.isEmpty()) {
            PushMessaging.getInstance().logout()
        } else {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            // If no Firebase user is signed in, a non-empty id leaves the push login unchanged.
            if (uid != null) {
                PushMessaging.getInstance().login(uid)
            }
        }
    }
}
