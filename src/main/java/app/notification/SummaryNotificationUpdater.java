/*
 * Notification summary operations in Kotlin's suspend-function convention: each takes a
 * Continuation and returns Object.
 */
package app.notification;

import kotlin.coroutines.Continuation;

public interface SummaryNotificationUpdater {
    Object clearNotificationOnSummaryClick(String str, Continuation continuation);

    Object updatePossibleDependentSummaryOnDismiss(int i, Continuation continuation);

    Object updateSummaryNotificationAfterChildRemoved(String str, boolean z, Continuation continuation);
}
