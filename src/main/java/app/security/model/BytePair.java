/*
 * Holds two byte arrays exactly as passed, with no copying or checks.
 */
package app.security.model;

public final class BytePair
{
	public final byte[] first;
	public final byte[] second;

	public BytePair(byte[] firstBytes, byte[] secondBytes)
	{
		super();
		first = firstBytes;
		second = secondBytes;
	}
}
