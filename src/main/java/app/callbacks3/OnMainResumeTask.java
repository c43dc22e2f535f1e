/*
 * Deferred popup task run against a MainActivity: kind 0 shows the notification-permission dialog
 * and records the request on User, and any other kind opens ReviewRequestPopup with a slide
 * animation. Each acts only while the activity is resumed, then clears isPopupScheduled.
 */
package app.callbacks3;

import android.content.Intent;

import com.quaredex.book.R;
import com.quaredex.book.data.db.User;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup;

import app.prinetix.AlertDialogs;
import app.startup.LazyValueProvider;

public final class OnMainResumeTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public OnMainResumeTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                // If the activity is no longer resumed when the task runs, nothing is shown and
                // isPopupScheduled stays true.
                if (mainActivity.isResumed()) {
                    AlertDialogs.INSTANCE.createNotificationPermissionDialog(mainActivity, false, false, (kotlin.jvm.functions.Function0) new LazyValueProvider(1)).show();
                    User.INSTANCE.setNotificationPermissionRequested(mainActivity);
                    mainActivity.isPopupScheduled = false;
                    return;
                }
                return;
            default:
                if (activity.isResumed()) {
                    activity.startActivity(new Intent(activity, ReviewRequestPopup.class));
                    // overridePendingTransition has to follow startActivity to apply to that
                    // launch.
                    activity.overridePendingTransition(R.animator.slide_up, R.animator.slide_down);
                    activity.isPopupScheduled = false;
                    return;
                }
                return;
        }
    }
}
