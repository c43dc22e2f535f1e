/*
 * Decides whether an entry is stale and whether an exception merits retrying.
 */
package app.expiry;

import app.model2.AnalyticsValue;

public interface RetryDecider {
    boolean isStale(AnalyticsValue entry);

    boolean shouldRetryOn(Exception exception);
}
