/*
 * Property delegate that turns changes of reader view settings into notifications on the owner's
 * view channel. kind 0 sends the whole options object after every assignment. Kinds 1 and 2 send a
 * flag only when it changes. Kind 3 sends its flag before storing it. Other kinds only store the
 * value.
 */
package app.reader

import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import com.telnetro.readingsystem.base.ReaderViewOptions
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// kind selects which view notification a change of the observed value sends.
internal class ViewOptionsObserver<T> private constructor(
    private val kind: Int,
    private val owner: ReaderViewImpl,
    initialValue: T,
) : ObservableProperty<T>(initialValue) {

    /**
     * Flag delegates start at true; the unchecked cast holds only when T is Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(owner: ReaderViewImpl, kind: Int) : this(kind, owner, true as T)
    /**
     * Delegates built from an options object always use kind 0.
     */
    constructor(options: T, owner: ReaderViewImpl) : this(0, owner, options)

    override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean =
        when (kind) {
            3 -> {
                val oldFlag = oldValue as Boolean
                val newFlag = newValue as Boolean
                // Returning false rejects the assignment, so an equal value is neither stored nor
                // sent.
                if (oldFlag == newFlag) false else {
                    // Sent before the new value is stored.
                    owner.viewChannel.bridgeInput.sendNotification(
                        ViewOutgoingNotification.SetRefreshOnResizeEnabled(newFlag),
                        owner.viewChannel.channelId,
                    )
                    true
                }
            }
            else -> super.beforeChange(property, oldValue, newValue)
        }

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            // Sent even when the new options equal the old ones.
            0 -> {
                val options = newValue as ReaderViewOptions
                owner.viewChannel.bridgeInput.sendNotification(
                    ViewOutgoingNotification.SetViewOptions(options),
                    owner.viewChannel.channelId,
                )
            }
            1 -> {
                val oldFlag = oldValue as Boolean
                val newFlag = newValue as Boolean
                // An assignment of the same flag sends nothing.
                if (oldFlag != newFlag) {
                    owner.viewChannel.bridgeInput.sendNotification(
                        ViewOutgoingNotification.SetContentSelectionEnabled(newFlag),
                        owner.viewChannel.channelId,
                    )
                }
            }
            2 -> {
                val oldFlag = oldValue as Boolean
                val newFlag = newValue as Boolean
                if (oldFlag != newFlag) {
                    owner.viewChannel.bridgeInput.sendNotification(
                        ViewOutgoingNotification.SetContentDocumentEventHandlersEnabled(newFlag),
                        owner.viewChannel.channelId,
                    )
                }
            }
            else -> super.afterChange(property, oldValue, newValue)
        }
    }
}
