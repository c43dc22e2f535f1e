package app.ebook;

import android.view.View;

/**
 * Action 0 skips (loadRemoteConfig). Action 1 and any other id both call startPurchase, passing false for 1 and
 * true for everything else.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final OnboardingCompletedFragment owner;

    public DialogActionListener(OnboardingCompletedFragment owner, int id) {
        this.action = id;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.loadRemoteConfig();
                return;
            case 1:
                OnboardingCompletedFragment owner = this.owner;
                owner.startPurchase(false);
                return;
            default:
                OnboardingCompletedFragment owner2 = this.owner;
                owner2.startPurchase(true);
                return;
        }
    }
}
