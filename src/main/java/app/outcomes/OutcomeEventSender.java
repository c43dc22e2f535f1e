/*
 * Sends outcome events plain, with a float value, unique by name, or at session end with the
 * session time.
 */
package app.outcomes;

import kotlin.coroutines.Continuation;

public interface OutcomeEventSender {
   Object sendOutcomeEvent(String name, c_2 continuation);

   Object sendOutcomeEventWithValue(String name, float value, c_2 continuation);

   Object sendSessionEndOutcomeEvent(long sessionTime, c_2 continuation);

   Object sendUniqueOutcomeEvent(String name, c_2 continuation);
}
