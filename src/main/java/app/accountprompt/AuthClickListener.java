/*
 * Reacts to a tap on an account prompt button by branching on the action code fixed at
 * construction. The sign-up and log-in branches follow one path: record the prompt event, have the
 * dialog handle its share link, mark the collection as shown when the host is a ReadActivity, then
 * start AuthActivity in a new task with a boolean extra that selects which screen it opens. Any
 * other code only dismisses the dialog.
 */
package app.accountprompt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;

import app.prinetix.AuthDirectPath;

import analytics.PromptAction;

import android.app.Activity;

// Click handler for the account prompt buttons: sign up, log in, or dismiss
public final class AuthClickListener implements View.OnClickListener {

    // Dialog whose buttons this listener handles
    public final AccountCreationPromptDialog dialog;

    // 0 = sign up, 1 = log in, any other value = dismiss
    public final int actionType;

    /**
     * No check is made on actionType, so an unknown value still builds a listener and ends up in
     * the dismiss branch.
     */
    public AuthClickListener(AccountCreationPromptDialog dialog, int actionType) {
        this.dialog = dialog;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                // The event is recorded before any navigation, so it is sent even when no context
                // is available to start AuthActivity.
                dialog.trackPromptEvent(PromptAction.SIGNUP);
                dialog.handleShareLink();
                // A host that is not a ReadActivity, or no host at all, skips this step and goes
                // straight to the launch.
                if (dialog.getActivity() instanceof ReadActivity) {
                    Activity hostActivity = dialog.getActivity();
                    ReadActivity readActivity = hostActivity instanceof ReadActivity ? (ReadActivity) hostActivity : null;
                    if (readActivity != null) {
                        readActivity.setCollectionShown(true);
                    }
                }
                Context context = dialog.getContext();
                // Without a context nothing is launched and the branch returns quietly, after the
                // event and share-link handling have already run.
                if (context != null) {
                    Intent intent = new Intent(dialog.getContext(), AuthActivity.class);
                    AuthDirectPath authDirectPath = AuthDirectPath.AUTH_DIRECT_PATH_LOGIN;
                    // Only this extra key sets the sign-up branch apart from log-in; both send the
                    // value true.
                    intent.putExtra("authDirectPathCreateAccount", true);
                    // CLEAR_TASK, which needs NEW_TASK, empties the task AuthActivity lands in
                    // before starting it, so Back from there does not return to the prompt.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    return;
                }
                return;
            }
            case 1: {
                dialog.trackPromptEvent(PromptAction.LOGIN);
                dialog.handleShareLink();
                if (dialog.getActivity() instanceof ReadActivity) {
                    Activity hostActivity = dialog.getActivity();
                    ReadActivity readActivity = hostActivity instanceof ReadActivity ? (ReadActivity) hostActivity : null;
                    if (readActivity != null) {
                        readActivity.setCollectionShown(true);
                    }
                }
                Context context = dialog.getContext();
                if (context != null) {
                    Intent intent = new Intent(dialog.getContext(), AuthActivity.class);
                    AuthDirectPath authDirectPath = AuthDirectPath.AUTH_DIRECT_PATH_LOGIN;
                    // Same flow as sign-up; only this key differs.
                    intent.putExtra("authDirectPathLogin", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    return;
                }
                return;
            }
            default: {
                // Dismissal records no prompt event, unlike the two auth branches.
                dialog.dismiss();
                return;
            }
        }
    }
}
