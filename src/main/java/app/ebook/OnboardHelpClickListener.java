/*
 * Click handler for OnboardingHelpDialogFragment buttons. Action 0 closes the dialog and logs
 * onboard_troubleshoot with the value button. Any other action first stops sample playback in a
 * parent OnboardingFragment, then asks a BaseActivity host to send a support email and dismisses
 * the dialog. It then logs the same event with the value email, starts AuthActivity and finishes
 * the current activity.
 */
package app.ebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quaredex.book.data.db.Event;
import com.quaredex.book.ui.activities.AuthActivity;

import app.analytics2.AnalyticsTracker;
import app.analytics2.StringValue;
import app.callbacks3.BaseActivity;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import androidx.fragment.app.Fragment;


import java.util.Map;

public final class OnboardHelpClickListener implements View.OnClickListener {
    public final int action;
    public final OnboardingHelpDialogFragment owner;

    public OnboardHelpClickListener(OnboardingHelpDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.owner.dismiss();

                String currentScreen = AnalyticsTracker.getCurrentScreen();
                StringValue value = new StringValue("button");
                Map attribution = MapsKt.mapOf(new Pair("onboard_help_close", value));
                AnalyticsTracker.trackEvent(new Event("onboard_troubleshoot", attribution));
                return;
            }
            default: {
                Fragment parentFragment = this.owner.getParentFragment();
                OnboardingFragment fragment = null;
                // instanceof is false for null, so a missing parent or another fragment type skips
                // the playback stop.
                if (parentFragment instanceof OnboardingFragment) {
                    fragment = (OnboardingFragment) parentFragment;
                }
                if (fragment != null) {
                    fragment.stopSamplePlayback();
                }

                Activity hostActivity = this.owner.getActivity();
                BaseActivity baseActivity = null;
                // A host that is not a BaseActivity sends no email, but the rest of the flow still
                // runs.
                if (hostActivity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) hostActivity;
                }
                if (baseActivity != null) {
                    baseActivity.sendSupportEmail();
                }

                this.owner.dismiss();
                String currentScreen = AnalyticsTracker.getCurrentScreen();
                StringValue value = new StringValue("email");
                Map map = MapsKt.mapOf(new Pair("onboard_help_close", value));
                AnalyticsTracker.trackEvent(new Event("onboard_troubleshoot", map));

                Intent intent = new Intent(this.owner.getContext(), AuthActivity.class);
                // Fragment.startActivity throws IllegalStateException if the fragment is not
                // attached to an activity.
                this.owner.startActivity(intent);

                // The activity is read again after starting AuthActivity, and it is finished if
                // present.
                Activity activity = this.owner.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
        }
    }
}
