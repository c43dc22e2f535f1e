/*
 * Declares a continuation-passing handler that takes an activity and a notification-open intent.
 */
package app.push.intent;

public interface HmsNotificationHandler
{
	public abstract Object handleHMSNotificationOpenIntent(android.app.Activity activity, android.content.Intent intent, app.coroutines.Continuation2 continuation);
}
