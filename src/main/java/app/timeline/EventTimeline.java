/*
 * Store of timed events carrying cues, queried by microsecond time for active cues and
 * neighbouring event boundaries.
 */
package app.timeline;

import app.collect.ImmutableList;
import app.timeline.model.BooleanValue;

public interface EventTimeline {
    void clear();

    boolean addEvent(BooleanValue event, long timeUs);

    long getPreviousEventEnd(long timeUs);

    void removeEventsBefore(long timeUs);

    ImmutableList getCuesAt(long timeUs);

    long nextStartAfter(long timeUs);
}
