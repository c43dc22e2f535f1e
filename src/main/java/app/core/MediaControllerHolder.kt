package app.core

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.databinding.AccountDeletionBinding
import kotlin.reflect.KProperty

/**
 * One class for several small roles, told apart by [kind] (the callers pass it). Kind 13 holds one
 * value and serves as a property delegate: App keeps its instance here so that its once-only check
 * and the `instance` property read the same slot. Kind 11 is the text listener of the account-
 * deletion confirmation field: it writes the typed text into the view model's state.
 */
class MediaControllerHolder(val target: Any?, val kind: Int) : InverseBindingListener {

    constructor(kind: Int) : this(null, kind)

    @JvmField
    var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T =
        value as T? ?: throw IllegalStateException(property.name + " not initialized")

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        value = newValue
    }

    override fun onChange() {
        when (kind) {
            11 -> {
                val binding = target as AccountDeletionBinding
                val text = TextViewBindingAdapter.getTextString(binding.inputEditText)
                binding.callback?.state?.value = text
            }
        }
    }
}
