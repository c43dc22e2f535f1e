/* Stand-in for the push-messaging SDK's push-subscription observer (OneSignal; not served here). */
package optin

interface PushSubscriptionObserver {
    fun onPushSubscriptionChange(state: OptInTransition)
}
