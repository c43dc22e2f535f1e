package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class CheckedChangeDelegate(@JvmField val target: KeyEvent.Callback, @JvmField val kind: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Any kind other than 0 needs a ReadActivity target, or the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val c = target as Chip
                // Forwards only when the chip has a listener set in i.
                c.i?.onCheckedChanged(buttonView, isChecked)
            }
            else -> {
                val a = target as ReadActivity
                val b = a.readActivityBinding
                // GONE also removes the panel from layout.
                b.debugPanel.toggledView.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
    }
}
