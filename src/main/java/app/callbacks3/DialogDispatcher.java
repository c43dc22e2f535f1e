/*
 * Dialog button listener that leaves the screen it was built for, with the mode choosing both the
 * action and the type target must have: modes 0 and 3 open AuthActivity and finish, 1 and 2 only
 * finish, 4 dismisses a fragment, others do nothing.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.content.Intent;

import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.BookVotingActivity;
import com.quaredex.book.ui.activities.SubscriptionManageActivity;
import com.quaredex.book.ui.activities.WatchBranchingActivity;

import app.ebook.SuggestBookDialogFragment;

public final class DialogDispatcher implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Must match the mode: BaseActivity for 0, BookVotingActivity for 1,
     * SubscriptionManageActivity for 2, WatchBranchingActivity for 3, SuggestBookDialogFragment
     * for 4; any other type makes the cast throw ClassCastException.
     */
    public final Object target;

    public DialogDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) obj;
                Intent intent = new Intent(baseActivity, AuthActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an AuthActivity already in the task and removes
                // the screens above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                baseActivity.startActivity(intent);
                baseActivity.finish();
                return;
            case 1:
                int i2 = BookVotingActivity.DEFAULT_VALUE;
                ((BookVotingActivity) obj).finish();
                return;
            case 2:
                ((SubscriptionManageActivity) obj).finish();
                return;
            case 3:
                WatchBranchingActivity watchBranchingActivity = (WatchBranchingActivity) obj;
                Intent intent2 = new Intent(watchBranchingActivity, AuthActivity.class);
                intent2.putExtra("redirect_to_subscribe", true);
                watchBranchingActivity.startActivity(intent2);
                watchBranchingActivity.finish();
                return;
            case 4:
                ((SuggestBookDialogFragment) obj).dismiss();
                return;
        }
    }
}
