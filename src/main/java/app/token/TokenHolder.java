/*
 * Mutable holder of one token string. Equality and hashing depend only on that string, and
 * toString is built through a RecognizerController.
 */
package app.token;

import app.tostring.RecognizerController;

import com.google.android.gms.common.internal.J_2;

import java.util.Arrays;

public final class TokenHolder {
    public String token;

    @Override
    public final boolean equals(Object obj) {
        // Null and other types are never equal.
        if (!(obj instanceof TokenHolder)) {
            return false;
        } else {
            TokenHolder helper = (TokenHolder) obj;
            return J_2.k(token, helper.token);
        }
    }

    @Override
    public final int hashCode() {
        // Over one element this is 31 plus the token's hash, or 31 when token is null.
        return Arrays.hashCode(new Object[]{token});
    }

    @Override
    public final String toString() {
        RecognizerController helper = new RecognizerController(this);
        // The value comes first and the label second.
        helper.addField(token, "token");
        return helper.toString();
    }
}
