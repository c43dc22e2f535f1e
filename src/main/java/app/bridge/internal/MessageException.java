package app.bridge.internal;

/**
 * Thin wrapper that passes the caller's message straight to PostLoginBinding.
 */
public final class MessageException extends PostLoginBinding
{
	public MessageException(String message)
	{
		super(message);
	}
}
