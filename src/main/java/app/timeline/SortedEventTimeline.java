/*
 * Keeps events sorted by start time, with each event in effect from its start until its end or
 * until the next event starts, whichever comes first. An end of -9223372036854775807L means
 * open-ended. findInsertionIndex returns the index of the first event starting after a given time,
 * and getCuesAt and removeEventsBefore both use it as their lookup. The same list also serves
 * LongValue iteration through sourceIterator, and addItem and addAllItems can fill it without
 * sorting.
 */
package app.timeline;

import app.collect.ImmutableList;
import app.collect.ListSentinel;
import app.collect.Lists;
import app.collect.RegularImmutableList;
import app.iterators.LongValue;
import app.timeline.model.BooleanValue;
import app.util.Preconditions;

import com.quaredex.book.data.db.search.FilterObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class SortedEventTimeline implements EventTimeline, LongValue {
    /**
     * Empty after the no-argument constructor, and every method dereferences it.
     */
    public ArrayList events;

    /**
     * Pre-sizes the event list for the expected number of events.
     */
    public SortedEventTimeline(int initialCapacity) {
        events = new ArrayList<>(initialCapacity);
    }

    /**
     * Keys each element by FilterObject.getActive, so elements read this way must be FilterObject
     * instances, or the cast throws ClassCastException.
     */
    @Override // app.iterators.LongValue
    public final Object keyOf(Object obj) {
        return ((FilterObject) obj).getActive();
    }

    /**
     * Returns the next time after timeUs at which the current event changes, or Long.MIN_VALUE
     * when nothing changes any more.
     */
    @Override // app.timeline.EventTimeline
    public final long nextStartAfter(long timeUs) {
        ArrayList arrayList = events;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        long j4 = Long.MIN_VALUE;
        // Before the first start, the next change is that start.
        if (timeUs < ((BooleanValue) arrayList.get(0)).startTimeUs) {
            return ((BooleanValue) arrayList.get(0)).startTimeUs;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            BooleanValue oldEvent = (BooleanValue) arrayList.get(i);
            // Event i is the first that starts after timeUs, so event i-1 is current, and its end
            // wins only if it falls strictly between timeUs and the next start. For [0,4) then an
            // event starting at 10 and timeUs 2, end 4 lies between 2 and 10, so 4 is returned;
            // with timeUs 5 the end has passed and 10 is returned.
            if (timeUs < oldEvent.startTimeUs) {
                long j3 = ((BooleanValue) arrayList.get(i - 1)).endTimeUs;
                if (j3 == -9223372036854775807L) {
                    return oldEvent.startTimeUs;
                }
                long j2 = oldEvent.startTimeUs;
                if (j3 <= timeUs) {
                    return oldEvent.startTimeUs;
                }
                if (j3 >= j2) {
                    return oldEvent.startTimeUs;
                }
                return j3;
            }
        }
        // Past the last start, only that event's end can still come, and only if it is set and
        // later than timeUs.
        long j = ((BooleanValue) Lists.g(arrayList)).endTimeUs;
        if (j != -9223372036854775807L && timeUs < j) {
            j4 = j;
        }
        return j4;
    }

    /**
     * Takes the latest event started at or before timeUs and returns its cues while its end is
     * unset or still ahead; otherwise, and before the first start, it falls back to the list held
     * in RegularImmutableList.e.
     */
    @Override // app.timeline.EventTimeline
    public final ImmutableList getCuesAt(long timeUs) {
        ImmutableList cuesAtTimeUs;
        int i = findInsertionIndex(timeUs);
        if (i == 0) {
            ListSentinel sentinel = ImmutableList.b;
            cuesAtTimeUs = RegularImmutableList.e;
        } else {
            BooleanValue eventInfo = (BooleanValue) events.get(i - 1);
            long cueEndTimeUs = eventInfo.endTimeUs;
            if (cueEndTimeUs == -9223372036854775807L || timeUs < cueEndTimeUs) {
                return eventInfo.cues;
            }
            ListSentinel sentinel2 = ImmutableList.b;
            cuesAtTimeUs = RegularImmutableList.e;
        }
        return cuesAtTimeUs;
    }

    @Override // app.timeline.EventTimeline
    public final void clear() {
        events.clear();
    }

    /**
     * Inserts in start order after any equal starts. It returns whether the new event is current
     * at timeUs: the event must cover timeUs, and no event starting after it may have started by
     * then.
     */
    @Override // app.timeline.EventTimeline
    public final boolean addEvent(BooleanValue eventInfo, long timeUs) {
        long startTimeUs = eventInfo.startTimeUs;
        Preconditions.d(startTimeUs != -9223372036854775807L);
        ArrayList arrayList = events;
        boolean foundTimeUs = false;
        if (startTimeUs <= timeUs) {
            long endTimeUs = eventInfo.endTimeUs;
            if (endTimeUs == -9223372036854775807L || timeUs < endTimeUs) {
                foundTimeUs = true;
            }
        }
        int i = arrayList.size() - 1;
        while (i >= 0) {
            if (startTimeUs >= ((BooleanValue) arrayList.get(i)).startTimeUs) {
                arrayList.add(i + 1, eventInfo);
                return foundTimeUs;
            }
            // A later-starting event that has already started by timeUs supersedes the new one
            // there. For starts 0 and 8, adding an open-ended start 5 at timeUs 9 first counts as
            // covering; event 8 then clears the flag, and the new event lands at index 1.
            if (((BooleanValue) arrayList.get(i)).startTimeUs <= timeUs) {
                foundTimeUs = false;
            }
            i--;
        }
        arrayList.add(0, eventInfo);
        return foundTimeUs;
    }

    /**
     * Returns the last boundary at or before timeUs: the current event's start while it is
     * open-ended or still running, otherwise its end. An empty timeline or a time before the first
     * start gives -9223372036854775807L.
     */
    @Override // app.timeline.EventTimeline
    public final long getPreviousEventEnd(long timeUs) {
        int i = 1;
        ArrayList arrayList = events;
        if (arrayList.isEmpty() || timeUs < ((BooleanValue) arrayList.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        while (i < arrayList.size()) {
            long j3 = ((BooleanValue) arrayList.get(i)).startTimeUs;
            // A time exactly on a later event's start returns that start at once. The loop begins
            // at index 1, so a match with the first start is settled by the rules below.
            if (timeUs == j3) {
                return j3;
            }
            if (timeUs < j3) {
                BooleanValue booleanEvent = (BooleanValue) arrayList.get(i - 1);
                long cueEndTimeUs = booleanEvent.endTimeUs;
                // For [0,4) then an event starting at 10, timeUs 3 gives start 0 because end 4 is
                // still ahead, while timeUs 6 gives end 4.
                return cueEndTimeUs == -9223372036854775807L || cueEndTimeUs > timeUs ? booleanEvent.startTimeUs : cueEndTimeUs;
            }
            i++;
        }
        BooleanValue booleanEvent2 = (BooleanValue) Lists.g(arrayList);
        long cueEndTimeUs2 = booleanEvent2.endTimeUs;
        return cueEndTimeUs2 == -9223372036854775807L || timeUs < cueEndTimeUs2 ? booleanEvent2.startTimeUs : cueEndTimeUs2;
    }

    /**
     * Exposes the live list's iterator; ArrayList iterators are fail-fast, so changing events
     * structurally during iteration breaks it.
     */
    @Override // app.iterators.LongValue
    public final Iterator sourceIterator() {
        return events.iterator();
    }

    /**
     * Removes every event that started at or before timeUs except the current one, which is also
     * removed when it has a set end before timeUs. For starts 0, 5, 9 and timeUs 7, the index is
     * 2; if the event at 5 ends at 6, both events go, whereas with an end of 8 only the first is
     * removed.
     */
    @Override // app.timeline.EventTimeline
    public final void removeEventsBefore(long timeUs) {
        int i = findInsertionIndex(timeUs);
        if (i == 0) {
            return;
        }
        ArrayList arrayList = events;
        long previousEventEndTimeUs = ((BooleanValue) arrayList.get(i - 1)).endTimeUs;
        // Clearing the subList removes the prefix from the backing list in one step.
        arrayList.subList(0, previousEventEndTimeUs != -9223372036854775807L && previousEventEndTimeUs < timeUs ? i : i - 1).clear();
    }

    /**
     * Appends without keeping start order, while the timeline queries above assume events sorted
     * by start, so callers must append in that order.
     */
    public final void addItem(Object element) {
        events.add(element);
    }

    /**
     * Spreads arrays, collections, iterables and iterators into the list in their own order and
     * ignores null. A primitive array is none of these types, so it reaches the exception like any
     * other unsupported value.
     */
    public final void addAllItems(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            if (array.length > 0) {
                ArrayList elements = events;
                // Grows capacity once before adding the whole array.
                elements.ensureCapacity(elements.size() + array.length);
                Collections.addAll(elements, array);
            }
        } else if (obj instanceof Collection) {
            Collection elements2 = (Collection) obj;
            events.addAll(elements2);
        } else if (obj instanceof Iterable) {
            Iterable iterable = (Iterable) obj;
            for (Object element : iterable) {
                events.add(element);
            }
        } else if (obj instanceof Iterator) {
            Iterator iterator = (Iterator) obj;
            while (iterator.hasNext()) {
                events.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
        }
    }

    /**
     * Linear scan returning the index of the first event that starts after timeUs, or the list
     * size when none does; an event starting exactly at timeUs counts as started. For starts 0, 5,
     * 9 and timeUs 5, it returns 2.
     */
    public final int findInsertionIndex(long timeUs) {
        int i = 0;
        while (true) {
            ArrayList arrayList = events;
            if (i >= arrayList.size()) {
                return arrayList.size();
            }
            if (timeUs < ((BooleanValue) arrayList.get(i)).startTimeUs) {
                return i;
            }
            i++;
        }
    }

    // Starts with an empty event list.
    public SortedEventTimeline() {
        events = new ArrayList<>();
    }
}
