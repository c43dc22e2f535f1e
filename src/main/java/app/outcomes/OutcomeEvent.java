/*
 * Read-only view of one recorded outcome: name, notification ids, session, timings and weight.
 */
package app.outcomes;

import app.session.SessionName;

import org.json.JSONArray;

public interface OutcomeEvent {
   String getName();

   JSONArray getNotificationIds();

   SessionName getSession();

   long getSessionTime();

   long getTimestamp();

   float getWeight();
}
