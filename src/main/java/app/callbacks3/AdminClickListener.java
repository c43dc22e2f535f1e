/*
 * Click handler whose action is fixed by the mode given at construction: mode 0 asks
 * SessionManager to sync the user's coins, mode 1 deletes the stored userClearedAgeGate
 * preference, and any other mode does nothing.
 */
package app.callbacks3;

import android.view.View;

import com.quaredex.book.ui.activities.AdminActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;

import app.prinetix.OnboardingPrefs;
import app.prinetix.SessionManager;

public final class AdminClickListener implements View.OnClickListener {
    public final int mode;

    public AdminClickListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = AdminActivity.NO_FLAGS;
                SessionManager.INSTANCE.syncUserCoins();
                return;
            case 1:
                int i2 = AdminActivity.NO_FLAGS;
                // apply() writes the removal to disk in the background, but later reads through
                // the same preferences already see the key gone.
                OnboardingPrefs.INSTANCE.getPrefs().edit().remove("userClearedAgeGate").apply();
                return;
            default:
                int i3 = ReadActivity.defaultIndex;
                return;
        }
    }
}
