/*
 * Sends one event to every registered listener entry, scheduling each delivery through
 * Constants.runOn on that entry's own target instead of calling the listener directly.
 */
package app.events;

import app.common.Constants;
import app.common.DispatchEvent;
import app.listeners.DispatchRunnable;
import app.source.ListenerEntry;
import app.source.SourceId;

import java.util.Iterator;

public final class EventDispatcher
{
	public final java.util.concurrent.CopyOnWriteArrayList listeners;
	public final int eventType;
	public final SourceId dispatcher;

	public EventDispatcher(java.util.concurrent.CopyOnWriteArrayList listeners, int eventType, SourceId dispatcherCallback)
	{
		super();
		this.listeners = listeners;
		this.eventType = eventType;
		dispatcher = dispatcherCallback;
	}

	public void dispatch(DispatchEvent event)
	{
		// The CopyOnWriteArrayList iterator walks a snapshot, so entries added or removed during
		// dispatch do not affect this pass.
		Iterator<ListenerEntry> iterator = listeners.iterator();
		while(iterator.hasNext())
		{
			ListenerEntry entry = iterator.next();
			Object callbackTarget = entry.listener;
			DispatchRunnable action = new DispatchRunnable(21, event, callbackTarget);
			Constants.runOn(entry.target, action);
		}
	}
}
