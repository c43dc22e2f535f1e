/*
 * Wraps a navigation event's locator in a go-to request with default options, sends it on the view
 * channel's bridge, and suspends on await until that send completes.
 */
package app.reader

import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.ReaderViewGotoOptions

internal suspend fun ReaderViewImpl.navigateToLocatorCoroutine(eventData: NavigationIntentEngineEventData) {
    val locator = WebClientLocation.Locator(eventData.locator)
    val goTo = ViewOutgoingRequest.GoTo(locator, ReaderViewGotoOptions())
    val bridgeInput = viewChannel.bridgeInput
    val channelId = viewChannel.channelId
    bridgeInput.sendRequest(goTo, channelId).await()
}
