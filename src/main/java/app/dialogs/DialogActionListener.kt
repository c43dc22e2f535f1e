package app.dialogs

import app.ebook.OnboardingFragment
import app.prinetix.DialogCallbacks
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity

/**
 * The sample's timeout warning (kind 2): confirming stops the sample, cancelling gives the reader
 * a full new wait, as the reader screen's own timeout warning does.
 */
class DialogActionListener(private val fragment: OnboardingFragment, private val kind: Int) : DialogCallbacks {
    private val timer
        get() = (fragment.activity as? PreLoginOnboardingActivity)?.timeoutTimer
            ?: (fragment.activity as? PostLoginOnboardingActivity)?.timeoutTimer

    override fun onConfirm() {
        timer?.cancel()
        fragment.stopSamplePlayback()
    }

    override fun onCancel() {
        timer?.cancel()
        timer?.start()
    }
}
