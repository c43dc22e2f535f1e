package app.bridge.internal;

/**
 * Fixed-message variant that takes no arguments, so every instance reads the same.
 */
public final class ResourceProviderNotFoundException extends PostLoginBinding
{
	public ResourceProviderNotFoundException()
	{
		super("Resource provider not found");
	}
}
