/*
 * Stand-in for Segment's Firebase integration (not served here): a plain integration that forwards
 * nothing, so that Analytics.Builder.use(FirebaseIntegration.FACTORY) works as in the app.
 */
package com.segment.analytics.android.integrations.firebase;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public class FirebaseIntegration extends Integration<Void> {
    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new FirebaseIntegration();
        }

        @Override
        public String key() {
            return "Firebase";
        }
    };
}
