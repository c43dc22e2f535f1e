/*
 * Dialog button listener whose branches all return without acting, so pressing a button it is
 * attached to runs no code of its own in any mode.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.quaredex.book.ui.activities.BookVotingActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickListener2(int i) {
        this.mode = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                int i2 = BookVotingActivity.DEFAULT_VALUE;
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
