/*
 * Holds two static tables of attribute resource ids, each sorted in ascending order.
 */
package app.ui.resources;

public abstract class ResourceIds
{
	public static final int[] dialogAttrs = { 2130969293, 2130969834 };
	public static final int[] preferenceAttrs = { 16842931, 2130969308, 2130969309, 2130969310, 2130969359, 2130969372, 2130969373 };
}
