package app.reader2

import android.view.View
import app.callbacks3.BaseActivity

/** The read-along help sheet's buttons; [kind]: 0 contact us, 1 reset the soundscape, any other closes. */
class ReadHelpClickListener(val fragment: ReadHelpFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment.activity as? BaseActivity)?.sendSupportEmail()
            1 -> fragment.showFirstRunHint()
            else -> fragment.dismiss()
        }
    }
}
