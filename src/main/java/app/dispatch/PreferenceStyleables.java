/*
 * Holds static tables of integer attribute resource ids, one array per group, each sorted
 * ascending. A caller finds an attribute by its position, so reordering or inserting an entry
 * shifts every later index.
 */
package app.dispatch;

public abstract class PreferenceStyleables
{
	public static final int[] attrsA = { 16843534, 2130969735 };
	public static final int[] attrsB = { 16843247, 16843248, 16843249, 2130969012, 2130969860, 2130969861 };
	public static final int[] attrsC = { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969005, 2130969006, 2130969007, 2130969011, 2130969566, 2130969637 };
	/**
	 * attrsE repeats exactly the same four values as attrsD, so both arrays give identical
	 * attributes at identical indexes.
	 */
	public static final int[] attrsD = { 16842930, 16843256, 2130969071, 2130969072 };
	public static final int[] attrsE = { 16842930, 16843256, 2130969071, 2130969072 };
	public static final int[] attrsF = { 16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968629, 2130968631, 2130968996, 2130969000, 2130969058, 2130969174, 2130969219, 2130969224, 2130969257, 2130969290, 2130969303, 2130969584, 2130969616, 2130969734, 2130969754, 2130969790, 2130969859, 2130970001, 2130970085 };
	public static final int[] attrsG = { 16842994, 16843049, 16843050, 2130968630 };
	public static final int[] attrsH = { 16843239, 2130969249, 2130969585 };
	public static final int[] attrsI = { 16843039, 16843040, 2130969487, 2130969493 };
	public static final int[] attrsJ = { 16842994, 16843062, 2130968622, 2130969500, 2130969731, 2130969766 };
	/**
	 * attrsL holds the same ten values in the same order as attrsK, and attrsK opens with the same
	 * three values as attrsB.
	 */
	public static final int[] attrsK = { 16843247, 16843248, 16843249, 16843627, 16843628, 2130969012, 2130969860, 2130969861, 2130969870, 2130969871 };
	public static final int[] attrsL = { 16843247, 16843248, 16843249, 16843627, 16843628, 2130969012, 2130969860, 2130969861, 2130969870, 2130969871 };
}
