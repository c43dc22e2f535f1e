/*
 * Click handler that routes a dialog button press to DialogCallbacks, then dismisses the dialog
 * only when dismissOnClick is set.
 */
package app.prinetix;

import android.view.View;

import android.app.Dialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final DialogCallbacks callbacks;
    /**
     * When false, the dialog stays open after either callback, and closing it is left to the
     * callback or the caller.
     */
    public final boolean dismissOnClick;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(DialogCallbacks dialogCallbacks, boolean z, Dialog dialog, int i) {
        this.kind = i;
        this.callbacks = dialogCallbacks;
        this.dismissOnClick = z;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DialogCallbacks dialogCallbacks = this.callbacks;
        boolean z = this.dismissOnClick;
        Dialog dialog2 = this.dialog;
        // Kind 1 confirms, while kind 0 and any other value cancel; in every branch the callback
        // runs before the dismiss, so it still sees the dialog open.
        switch (i) {
            case 0:
                dialogCallbacks.onCancel();
                if (z) {
                    dialog2.dismiss();
                }
                break;
            case 1:
                dialogCallbacks.onConfirm();
                if (z) {
                    dialog2.dismiss();
                }
                break;
            default:
                dialogCallbacks.onCancel();
                if (z) {
                    dialog2.dismiss();
                }
                break;
        }
    }
}
