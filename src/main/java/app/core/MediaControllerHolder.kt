package app.core

import app.callbacks3.BaseActivity
import app.prinetix.DialogCallbacks
import kotlin.reflect.KProperty

/**
 * One class for several small roles, told apart by [kind] (the callers pass it). Kind 13 holds one
 * value and serves as a property delegate: App keeps its instance here so that its once-only check
 * and the `instance` property read the same slot. Kind 23 holds the audio player's media
 * controller (an app.media.CommandSender), read through [controller]. Kind 21 is the redeem-error
 * dialog's buttons (target the screen): the first, contact, reports onCancel and writes to support.
 */
class MediaControllerHolder(val target: Any?, val kind: Int) : DialogCallbacks {

    constructor(kind: Int) : this(null, kind)

    @JvmField
    var value: Any? = null

    val controller: Any?
        get() = target

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T =
        value as T? ?: throw IllegalStateException(property.name + " not initialized")

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        value = newValue
    }

    override fun onCancel() {
        if (kind == 21) (target as BaseActivity).sendSupportEmail()
    }

    override fun onConfirm() {}
}
