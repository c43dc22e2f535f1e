/*
 * Click handler for SubscriptionManageActivity whose mode picks the button's action: 0 closes the
 * screen, 1 and 2 create an EditClassroomFragment or QrCodePassFragment and pass it to j0 with the
 * activity's o(), and 3 plus every other mode call showSubscriptionDialog.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.SubscriptionManageActivity;

import app.ebook.EditClassroomFragment;
import app.ebook.QrCodePassFragment;

public final class SubscriptionManageClickListener implements View.OnClickListener {
    public final int mode;
    public final SubscriptionManageActivity activity;

    public SubscriptionManageClickListener(SubscriptionManageActivity subscriptionManageActivity, int i) {
        this.mode = i;
        this.activity = subscriptionManageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionManageActivity subscriptionManageActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = SubscriptionManageActivity.NO_FLAGS;
                // The launch_main_activity extra, false when absent, decides whether MainActivity
                // is started before finishing; without it the activity just finishes and the
                // previous screen in the task shows again.
                if (subscriptionManageActivity.getIntent().getBooleanExtra("launch_main_activity", false)) {
                    Intent intent = new Intent(subscriptionManageActivity.getApplicationContext(), (Class<?>) MainActivity.class);
                    intent.setFlags(268468224);
                    subscriptionManageActivity.startActivity(intent);
                }
                subscriptionManageActivity.finish();
                return;
            case 1:
                int i2 = SubscriptionManageActivity.NO_FLAGS;
                EditClassroomFragment editClassroomFragment = new EditClassroomFragment();
                // A fresh fragment is created on each click, so repeated taps each pass a new
                // instance to j0.
                editClassroomFragment.j0(subscriptionManageActivity.o(), "");
                return;
            case 2:
                int i3 = SubscriptionManageActivity.NO_FLAGS;
                QrCodePassFragment qrCodePassFragment = new QrCodePassFragment();
                qrCodePassFragment.j0(subscriptionManageActivity.o(), "");
                return;
            case 3:
                int i4 = SubscriptionManageActivity.NO_FLAGS;
                // Mode 3 and the default branch run the same call, so any mode above 2 behaves
                // like 3.
                subscriptionManageActivity.showSubscriptionDialog();
                return;
            default:
                int i5 = SubscriptionManageActivity.NO_FLAGS;
                subscriptionManageActivity.showSubscriptionDialog();
                return;
        }
    }
}
