/*
 * Shows a help bottom sheet whose two buttons both go to HelpEmailListener, told apart by kind 0
 * or 1. The dialog gets a BottomSheetShowListener when it is created. A cancel by back press or
 * outside tap logs a media_help event.
 */
package app.ebook

import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaredex.book.R
import com.quaredex.book.data.db.Event

/**
 * Shows video player help with contact options
 */
class VideoPlayHelpDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_video_play_help, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ?. operator skips wiring a button the inflated layout lacks instead of throwing.
        view.findViewById<Button>(R.id.btn_video_player_help_contact_us)?.setOnClickListener(HelpEmailListener(this,0))
        view.findViewById<Button>(R.id.iv_video_player_help_close)?.setOnClickListener(HelpEmailListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
            setOnShowListener(BottomSheetShowListener(this as BottomSheetDialog))
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        AnalyticsTracker.trackEvent(
            Event("media_help", mapOf("media_help_close" to StringValue("background")))
        )
    }
}
