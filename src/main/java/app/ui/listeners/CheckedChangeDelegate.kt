package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton

import com.quaredex.book.ui.activities.mvvm.ReadActivity

class CheckedChangeDelegate(@JvmField val target: KeyEvent.Callback, @JvmField val kind: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The target must be a ReadActivity, or the cast throws ClassCastException. (Kind 0, a
        // Chip forwarding to its own internal listener, served only Material's internals.)
        when (kind) {
            else -> {
                val a = target as ReadActivity
                val b = a.readActivityBinding
                // GONE also removes the panel from layout.
                b.debugPanel.bodyLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
    }
}
