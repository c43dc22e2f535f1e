/*
 * Immutable pair of int bounds with value equality. Jackson builds it from an object with start
 * and end properties. No order is enforced between start and end; both are stored as given.
 */
package app.range;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class IntegerRange {
    public final int start, end;

    /** Also how the bridge reads a range the JavaScript side sends ({"start", "end"}). */
    @JsonCreator
    public IntegerRange(@JsonProperty("start") int start, @JsonProperty("end") int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        // instanceof also rejects null. The class is final, so no subclass can make equality
        // one-sided.
        if (!(object instanceof IntegerRange)) return false;
        IntegerRange range = (IntegerRange) object;
        if (start != range.start) return false;
        return end == range.end;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(start);
        // Integer.hashCode(x) is x, so start 2 and end 5 give 31 * 2 + 5 = 67.
        result = 31 * result + Integer.hashCode(end);
        return result;
    }

    @Override
    public final String toString() {
        // Prints, for example, IntegerRange(start=2, end=5).
        return new StringBuilder().append("IntegerRange(start=").append(start).append(",").append(" end=")
                .append(end).append(')').toString();
    }
}
