/*
 * Declares one continuation-passing method that processes an intent using a context.
 */
package app.push.intent;

public interface IntentProcessor
{
	public abstract Object processFromContext(android.content.Context context, android.content.Intent intent, kotlin.coroutines.Continuation continuation);
}
