/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

public class UserProfileChangeRequest {
    final String displayName;

    UserProfileChangeRequest(String displayName) { this.displayName = displayName; }

    public static class Builder {
        private String displayName;

        /**
         * A null name means no change in this stub; Firebase clears the name instead.
         */
        public Builder setDisplayName(String name) {
            displayName = name;
            return this;
        }

        public UserProfileChangeRequest build() { return new UserProfileChangeRequest(displayName); }
    }
}
