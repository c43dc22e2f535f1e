package app.ebook;

import android.view.View;

/**
 * Four ids share two behaviours. 0 and 2 call d0 on the owner. 1 and any other id show a new
 * OnboardingHelpDialogFragment tagged "HelpFragment".
 */
public final class HelpFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final OnboardingFragment owner;

    public HelpFragmentClickListener(OnboardingFragment owner, int id) {
        this.action = id;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OnboardingFragment owner = this.owner;
                owner.d0();
                return;
            case 1:
                OnboardingFragment owner2 = this.owner;
                new OnboardingHelpDialogFragment().j0(owner2.l(), "HelpFragment");
                return;
            case 2:
                OnboardingFragment owner3 = this.owner;
                owner3.d0();
                return;
            default:
                OnboardingFragment owner4 = this.owner;
                new OnboardingHelpDialogFragment().j0(owner4.l(), "HelpFragment");
                return;
        }
    }
}
