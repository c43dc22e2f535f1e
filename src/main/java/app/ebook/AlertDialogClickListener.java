/*
 * Shows or dismisses one AppCompat alert dialog on click, depending on the action id fixed at
 * construction.
 */
package app.ebook;

import android.view.View;

public final class AlertDialogClickListener implements View.OnClickListener {
    public final int action;
    public final androidx.appcompat.app.AlertDialog owner;

    public AlertDialogClickListener(androidx.appcompat.app.AlertDialog owner2, int id) {
        this.action = id;
        this.owner = owner2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0, 1 and 2 all call show on the dialog, and any other id, negative ones included,
        // dismisses it.
        switch (this.action) {
            case 0:
                this.owner.show();
                return;
            case 1:
                this.owner.show();
                return;
            case 2:
                this.owner.show();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
