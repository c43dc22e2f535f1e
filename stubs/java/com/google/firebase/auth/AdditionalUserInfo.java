/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

/** Whether the sign-in made the account (no account with that uid was kept on the device before). */
public class AdditionalUserInfo {
    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) { this.newUser = newUser; }

    public boolean isNewUser() { return newUser; }
}
