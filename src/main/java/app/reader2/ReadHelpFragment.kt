/*
 * Presents help options in a bottom sheet. The close button is wired when the view is inflated,
 * and the contact and soundscape-reset buttons after the view is created; each uses a
 * ReadHelpClickListener told apart by index. showFirstRunHint drives the hosting ReadActivity's
 * view model into a stopped, controls-hidden, help-visible state and reveals the first-run layout.
 * It reads the binding when hosted by ReadActivity, so calling it before onCreateView throws
 * there.
 */
package app.reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.VideoState
import app.databinding.ReadHelpBaseBinding
import viewmodel.ControlAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * The fragment that displays the read help options.
 */
class ReadHelpFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; onViewCreated and showFirstRunHint rely on it being set.
     */
    lateinit var readBookHelpBinding: ReadHelpBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the bottom-sheet style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        readBookHelpBinding = ReadHelpBaseBinding.inflate(inflater, container, false)

        // Close uses index 2; indices 0 and 1 are assigned in onViewCreated.
        readBookHelpBinding.ivReadHelpCloseBtn.setOnClickListener(ReadHelpClickListener(this, 2))

        return readBookHelpBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readBookHelpBinding.btnReadHelpContactUs.setOnClickListener(ReadHelpClickListener(
                this, 0))
        readBookHelpBinding.btnReadHelpResetSoundscape.setOnClickListener(ReadHelpClickListener(
                this, 1))
    }

    fun showFirstRunHint() {
        (activity as? ReadActivity)?.let {
            // Playback is stopped first, before the controls are hidden and the first-run flag and
            // help visibility are set.
            it.readActivityViewModel.controlAction.value = ControlAction.STOP
            it.readActivityViewModel.setControlsVisible(false)
            it.readActivityViewModel.firstRunHint.value = true
            // The end of media is recorded with the RESET state.
            it.recordMediaEnd(VideoState.RESET)
            it.readActivityViewModel.helpVisible.value = true
            // A layout without that id makes findViewById return null, and the safe call then does
            // nothing.
            readBookHelpBinding.root.findViewById<ConstraintLayout>(R.id.cl_read_control_first_run)?.visibility = View.VISIBLE
        }
    }
}
