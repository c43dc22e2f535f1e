/*
 * Orders EffectRange objects by their keys using Kotlin's compareValues, which sorts a null key
 * before any non-null one.
 */
package app.scene;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((EffectRange) first).getKey(), ((EffectRange) second).getKey());
    }
}
