/*
 * Click handler for a login-provider dialog: each kind picks one LoginProvider, hands it to the
 * AuthSelectionHandler and then closes the dialog.
 */
package app.prinetix;

import android.view.View;

import app.analytics2.LoginProvider;
import app.callbacks3.AuthSelectionHandler;
import android.app.Dialog;

public final class LoginOptionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Receives the chosen provider for every kind, not just GOOGLE.
     */
    public final AuthSelectionHandler onGoogleAuth;
    public final Dialog dialog;

    public LoginOptionClickListener(AuthSelectionHandler onGoogleAuth, Dialog dialog, int i) {
        this.kind = i;
        this.onGoogleAuth = onGoogleAuth;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AuthSelectionHandler onGoogleAuth = this.onGoogleAuth;
        Dialog dialog = this.dialog;
        // Kinds 0 to 3 select APPLE, FACEBOOK, CLASSLINK_SSO and EMAIL, and any other value falls
        // back to GOOGLE; every branch invokes the handler before dismissing.
        switch (i) {
            case 0:
                onGoogleAuth.invoke(LoginProvider.APPLE);
                dialog.dismiss();
                return;
            case 1:
                onGoogleAuth.invoke(LoginProvider.FACEBOOK);
                dialog.dismiss();
                return;
            case 2:
                onGoogleAuth.invoke(LoginProvider.CLASSLINK_SSO);
                dialog.dismiss();
                return;
            case 3:
                onGoogleAuth.invoke(LoginProvider.EMAIL);
                dialog.dismiss();
                return;
            default:
                onGoogleAuth.invoke(LoginProvider.GOOGLE);
                dialog.dismiss();
                return;
        }
    }
}
