/*
 * Wraps one object; the no-argument form supplies a fresh, distinct Object instance.
 */
package app.events;

public final class ObjectHolder
{
	public final Object value;

	public ObjectHolder()
	{
		super();
		value = new Object();
	}

	public ObjectHolder(Object object)
	{
		super();
		value = object;
	}
}
