/*
 * Routes onboarding clicks to the owning OnboardingFragment, either ending onboarding or opening
 * the help dialog, depending on the id set at construction.
 */
package app.ebook;

import android.view.View;

/**
 * Four ids share two behaviours. 0 and 2 finish the onboarding. 1 and any other id show a new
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
                owner.finishOnboarding();
                return;
            case 1:
                OnboardingFragment owner2 = this.owner;
                // The dialog goes on the fragment's child fragment manager, so it belongs to this
                // fragment rather than the host activity. Each click adds a new instance under the
                // same tag.
                new OnboardingHelpDialogFragment().show(owner2.getChildFragmentManager(), "HelpFragment");
                return;
            case 2:
                OnboardingFragment owner3 = this.owner;
                owner3.finishOnboarding();
                return;
            default:
                OnboardingFragment owner4 = this.owner;
                new OnboardingHelpDialogFragment().show(owner4.getChildFragmentManager(), "HelpFragment");
                return;
        }
    }
}
