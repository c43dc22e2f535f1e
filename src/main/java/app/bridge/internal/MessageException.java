package app.bridge.internal;

import com.telnetro.readingsystem.exception.TelnetroException;

/**
 * Thin wrapper that passes the caller's message straight to TelnetroException.
 */
public final class MessageException extends TelnetroException
{
	public MessageException(String message)
	{
		super(message, "undefined", null, null, null);
	}
}
