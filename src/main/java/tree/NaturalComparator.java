/*
 * Orders values by the left value's own compareTo; a left value that isn't Comparable makes the
 * cast throw ClassCastException.
 */
package tree;

import java.util.Comparator;

public final class NaturalComparator implements Comparator {
    public static final NaturalComparator INSTANCE = new NaturalComparator();
    
    @Override
    public int compare(Object left, Object right) {
        return ((Comparable)left).compareTo(right);
    }
}
