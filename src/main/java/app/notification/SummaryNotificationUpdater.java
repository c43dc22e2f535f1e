package app.notification;

import app.continuation.Continuation2;

/**
 * Each method takes a continuation and returns its result as Object.
 */
public interface SummaryNotificationUpdater {
    Object clearNotificationOnSummaryClick(String str, Continuation2 continuation);

    Object updatePossibleDependentSummaryOnDismiss(int i, Continuation2 continuation);

    Object updateSummaryNotificationAfterChildRemoved(String str, boolean z, Continuation2 continuation);
}
