package app.callbacks3;

import android.net.Uri;

import com.quaredex.book.ui.activities.AuthActivity;

import app.prinetix.DeepLinks;
import db.Callback2;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import kotlin.Unit;

/**
 * Mode 0 expects a Uri: it resets hasHandledIntent, and an SSO link's token signs in. Every other
 * mode expects an AuthResult.
 */
public final class AuthInvokeFunction implements Callback2 {
    public final int mode;
    public final AuthActivity activity;

    public AuthInvokeFunction(AuthActivity authActivity, int i) {
        this.mode = i;
        this.activity = authActivity;
    }

    @Override // db.Callback2
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AuthActivity authActivity = this.activity;
        switch (this.mode) {
            case 0:
                Uri uri = (Uri) obj;
                authActivity.setHasHandledIntent(false);
                // The ClassLink redirect comes back as .../sso?token=...&code=...: the link is used up
                // and its token signs in; the sign-in mode goes on from the result.
                String token = uri != null && DeepLinks.INSTANCE.getSsoSegment().equals(uri.getLastPathSegment()) ? uri.getQueryParameter("token") : null;
                if (token != null) {
                    DeepLinks.INSTANCE.handleIncomingUri(null);
                    FirebaseAuth.getInstance().signInWithCustomToken(token).addOnSuccessListener(new SuccessDispatcher(new AuthInvokeFunction(authActivity, 1), 1));
                }
                return unit;
            default:
                AuthResult signInResult = (AuthResult) obj;
                int i2 = AuthActivity.DEFAULT_REQUEST_CODE;
                AdditionalUserInfo userInfo = signInResult.getAdditionalUserInfo();
                // Missing user info counts as an existing user. The second argument is always
                // false here.
                authActivity.handleSignedInUser(userInfo != null ? userInfo.isNewUser() : false, false);
                return unit;
        }
    }
}
