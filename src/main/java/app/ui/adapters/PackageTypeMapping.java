/*
 * Maps each PackageType ordinal to a small switch key: ANNUAL to 1, MONTHLY to 2, and every other
 * type to 0, the array's default value.
 */
package app.ui.adapters;

import com.revenuecat.purchases.PackageType;

/**
 * Ordinal lookup for switching over RevenueCat package types.
 */
public abstract class PackageTypeMapping {
 public static final int[] $SwitchMap$com$revenuecat$purchases$PackageType;

 static {
  // The array is indexed by ordinal, so it needs one slot for each constant.
  int[] mapping = new int[PackageType.values().length];
  try {
   mapping[PackageType.ANNUAL.ordinal()] = 1;
  } catch (NoSuchFieldError e) {}
  try {
   mapping[PackageType.MONTHLY.ordinal()] = 2;
  } catch (NoSuchFieldError e) {}
  $SwitchMap$com$revenuecat$purchases$PackageType = mapping;
 }
}
