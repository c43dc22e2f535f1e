package readactivity

import app.prinetix.DialogCallbacks
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * The e-book's offline notice only informs: its one button closes it and the read-along goes on
 * as it was.
 */
class EbookOfflineDialogListener(val activity: ReadActivity) : DialogCallbacks {
    override fun onConfirm() {}

    override fun onCancel() {}
}
