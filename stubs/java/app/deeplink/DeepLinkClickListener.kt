/* Stand-in for the push-messaging SDK's in-app message click types (OneSignal; not served here). */
package app.deeplink

interface DeepLinkClickListener {
    fun onClick(event: DeepLinkClickEvent)
}

class DeepLinkClickResult(val url: String?)

class DeepLinkClickEvent(val result: DeepLinkClickResult)
