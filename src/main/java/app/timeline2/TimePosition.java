/*
 * Immutable point holding a time in microseconds and a position, with ZERO at 0 and 0.
 */
package app.timeline2;

public final class TimePosition {
    public static final TimePosition ZERO = new TimePosition(0, 0);

    public final long timeUs, position;

    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimePosition p = (TimePosition) o;
        if (timeUs != p.timeUs) return false;
        return position == p.position;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before combining; for example, timeUs 1 and position
        // 5 give 31 + 5 = 36.
        int i = (int) timeUs * 31;
        return i + (int) position;
    }

    @Override
    public final String toString() {
        // Prints, for example, [timeUs=1, position=5].
        return new StringBuilder().append("[timeUs=").append(timeUs).append(",").append(" position=").append(position).append("]")
                .toString();
    }
}
