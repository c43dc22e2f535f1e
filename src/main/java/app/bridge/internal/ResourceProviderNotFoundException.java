/*
 * Exception carrying a fixed not-found message with the code "undefined" and null for the
 * remaining three arguments.
 */
package app.bridge.internal;

import com.telnetro.readingsystem.exception.TelnetroException;

public final class ResourceProviderNotFoundException extends TelnetroException
{
	public ResourceProviderNotFoundException()
	{
		super("Resource provider not found", "undefined", null, null, null);
	}
}
