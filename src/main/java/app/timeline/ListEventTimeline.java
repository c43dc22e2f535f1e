/*
 * Keeps events in an ArrayList sorted by start time and allows them to overlap, so several can be
 * active at one instant. The queries scan from the front and rely on addEvent's ordered insert to
 * stop early at the first event starting after the queried time. The value -9223372036854775807L
 * marks an unset time. addEvent checks start and duration against it, and nextStartAfter uses it
 * for "no candidate yet".
 */
package app.timeline;

import app.collect.CompoundOrdering;
import app.collect.IdentityOrdering;
import app.collect.ImmutableList;
import app.collect.ImmutableListBuilder;
import app.collect.MappedOrdering;
import app.collect.NaturalOrdering;
import app.collect.RegularImmutableList;
import app.functions.IndexedFunction;
import app.timeline.model.BooleanValue;
import app.util.Preconditions;

import java.util.ArrayList;

public final class ListEventTimeline implements EventTimeline {
    /**
     * Built once from two mapped orderings; getCuesAt uses it to order simultaneously active
     * events before joining their cues.
     */
    public static final CompoundOrdering sortOrder;
    public final ArrayList events = new ArrayList();

    static {
        IdentityOrdering identityOrdering = IdentityOrdering.INSTANCE;
        IndexedFunction indexedFunction = new IndexedFunction(29);
        identityOrdering.getClass();
        MappedOrdering mappedOrdering = new MappedOrdering(indexedFunction, identityOrdering);
        NaturalOrdering naturalOrdering2 = NaturalOrdering.a;
        DispatchAdapter dispatchAdapter3 = new DispatchAdapter(0);
        naturalOrdering2.getClass();
        sortOrder = new CompoundOrdering(mappedOrdering, new MappedOrdering(dispatchAdapter3, naturalOrdering2));
    }

    public ListEventTimeline() {
    }

    /**
     * Returns the earliest time after timeUs at which the set of active events changes: the
     * smallest end among events covering timeUs, or the next start, whichever comes first. For
     * events [0,10), [5,20), [30,40) and timeUs 7, the ends 10 and 20 give 10, then start 30 gives
     * min(10,30) = 10. Long.MIN_VALUE means no later change.
     */
    @Override // app.timeline.EventTimeline
    public final long nextStartAfter(long timeUs) {
        int i = 0;
        long j = -9223372036854775807L;
        while (true) {
            ArrayList arrayList = this.events;
            if (i < arrayList.size()) {
                long j3 = ((BooleanValue) arrayList.get(i)).startTimeUs;
                long j4 = ((BooleanValue) arrayList.get(i)).endTimeUs;
                // An event that has already started contributes its end only if it is still
                // running at timeUs; events that have ended are skipped.
                if (timeUs >= j3) {
                    if (timeUs < j4) {
                        if (j == -9223372036854775807L) {
                            j = j4;
                        } else {
                            j = Math.min(j, j4);
                        }
                    }
                    i++;
                    continue;
                } else {
                    // This is the first event starting after timeUs, and since the list is sorted
                    // by start no later event starts sooner, so the loop falls through to return
                    // without advancing.
                    if (j == -9223372036854775807L) {
                        j = j3;
                    } else {
                        j = Math.min(j, j3);
                    }
                }
            }
            if (j == -9223372036854775807L) {
                return Long.MIN_VALUE;
            }
            return j;
        }
    }

    /**
     * Collects every event with start <= timeUs < end, orders them by sortOrder and concatenates
     * their cue lists in that order. An empty timeline or a time before the first start returns
     * ImmutableList.C() straight away.
     */
    @Override // app.timeline.EventTimeline
    public final ImmutableList getCuesAt(long timeUs) {
        ArrayList arrayList = this.events;
        if (arrayList.isEmpty() || timeUs < ((BooleanValue) arrayList.get(0)).startTimeUs) {
            ImmutableList cuesAtTimeUs = ImmutableList.C();
            return cuesAtTimeUs;
        }
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            BooleanValue eventInfo = (BooleanValue) arrayList.get(i);
            if (timeUs < eventInfo.startTimeUs || timeUs >= eventInfo.endTimeUs) {
                // Events are sorted by start, so once one starts after timeUs all remaining ones
                // do too.
                if (timeUs < eventInfo.startTimeUs) {
                    break;
                }
            } else {
                arrayList2.add(eventInfo);
            }
        }
        RegularImmutableList eventInfos = ImmutableList.H(sortOrder, arrayList2);
        //noinspection unchecked
        ImmutableListBuilder builder = ImmutableList.x();
        int i2 = 0;
        while (i2 < eventInfos.size()) {
            for (Object cue : (Iterable) ((BooleanValue) eventInfos.get(i2)).cues) {
                builder.add(cue);
            }
            i2++;
        }
        ImmutableList cuesAtTimeUs2 = builder.build();
        return cuesAtTimeUs2;
    }

    @Override // app.timeline.EventTimeline
    public final void clear() {
        this.events.clear();
    }

    /**
     * Inserts after the last event whose start is not later than the new start, so equal starts
     * keep arrival order, and returns whether the new event covers timeUs. For starts 0, 5, 9,
     * adding start 5 stops at index 1 and lands at index 2, before 9.
     */
    @Override // app.timeline.EventTimeline
    public final boolean addEvent(BooleanValue eventInfo, long timeUs) {
        long startTimeUs = eventInfo.startTimeUs;
        Preconditions.d(startTimeUs != -9223372036854775807L);
        Preconditions.d(eventInfo.durationUs != -9223372036854775807L);
        boolean foundTimeUs = startTimeUs <= timeUs && timeUs < eventInfo.endTimeUs;
        ArrayList arrayList = this.events;
        int i = arrayList.size() - 1;
        // Scans from the tail, so appending an event that starts no earlier than the current last
        // costs one comparison.
        while (i >= 0) {
            if (startTimeUs >= ((BooleanValue) arrayList.get(i)).startTimeUs) {
                arrayList.add(i + 1, eventInfo);
                return foundTimeUs;
            }
            i--;
        }
        // No existing event starts at or before the new one (this includes the empty list), so it
        // goes first.
        arrayList.add(0, eventInfo);
        return foundTimeUs;
    }

    /**
     * Returns the latest boundary at or before timeUs: the end of any finished event or the start
     * of any event still running. For [0,10), [5,20) and timeUs 12, the first event gives end 10
     * and the second gives start 5, so the result is 10. An empty timeline or a time before the
     * first start gives -9223372036854775807L.
     */
    @Override // app.timeline.EventTimeline
    public final long getPreviousEventEnd(long timeUs) {
        ArrayList arrayList = this.events;
        if (arrayList.isEmpty() || timeUs < ((BooleanValue) arrayList.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        // Seeding with the first start keeps the result at least that start even when no event has
        // ended yet.
        long eventEnd = ((BooleanValue) arrayList.get(0)).startTimeUs;
        for (int i = 0; i < arrayList.size(); i++) {
            long curStartTimeUs = ((BooleanValue) arrayList.get(i)).startTimeUs;
            long curEndTimeUs = ((BooleanValue) arrayList.get(i)).endTimeUs;
            if (curEndTimeUs <= timeUs) {
                eventEnd = Math.max(eventEnd, curEndTimeUs);
            } else {
                if (curStartTimeUs > timeUs) {
                    break;
                }
                eventEnd = Math.max(eventEnd, curStartTimeUs);
            }
        }
        return eventEnd;
    }

    /**
     * Drops events that both started and ended strictly before timeUs; an event ending exactly at
     * timeUs is kept.
     */
    @Override // app.timeline.EventTimeline
    public final void removeEventsBefore(long timeUs) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.events;
            if (i >= arrayList.size()) {
                return;
            }
            long curStartTimeUs = ((BooleanValue) arrayList.get(i)).startTimeUs;
            if (timeUs > curStartTimeUs && timeUs > ((BooleanValue) arrayList.get(i)).endTimeUs) {
                // Removing shifts the next event into index i, so i is not advanced.
                arrayList.remove(i);
            } else {
                // All later events start after timeUs and cannot qualify.
                if (timeUs < curStartTimeUs) {
                    return;
                }
                i++;
            }
        }
    }
}
