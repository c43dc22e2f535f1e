/*
 * Immutable pair of TimePosition values with value equality and a bracketed text form.
 */
package app.timeline2;

public final class PositionPair {

    public final TimePosition start, end;

    public PositionPair(TimePosition start, TimePosition end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class. start and end must be non-null, or equals and hashCode
        // throw NullPointerException.
        if (o == null || getClass() != o.getClass()) return false;
        PositionPair p = (PositionPair) o;
        if (!start.equals(p.start)) return false;
        return end.equals(p.end);
    }

    @Override
    public final int hashCode() {
        int result = start.hashCode();
        result = 31 * result + end.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Equal ends print once, for example [[timeUs=0, position=0]] for ZERO to ZERO; otherwise
        // both print, separated by a comma and space.
        return new StringBuilder().append('[').append(start)
                .append(start.equals(end) ? "" : new StringBuilder().append(',').append(' ').append(end).toString())
                .append("]").toString();
    }
}
