package app.callbacks3;

import android.net.Uri;

import com.quaredex.book.ui.activities.AuthActivity;

import db.Callback2;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import kotlin.Unit;

/**
 * Mode 0 expects a Uri and only resets hasHandledIntent. Every other mode expects an AuthResult.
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
