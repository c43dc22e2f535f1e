package app.scene;

import java.util.Comparator;

import app.util.CompatUtils;

public final class KeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Both elements must be EffectRange; anything else fails the cast with ClassCastException.
        return CompatUtils.compareNullable(((EffectRange) first).key, ((EffectRange) second).key);
    }
}
