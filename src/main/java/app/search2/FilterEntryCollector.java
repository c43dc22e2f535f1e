/*
 * Collects entries as immutable key and value pairs in a list and hands out an iterator over them.
 * It also maps a FilterObject to its getActive() value through method a.
 */
package app.search2;

import Oa.x_2;

import collector.EntryCollector;

import com.quaredex.book.data.db.search.FilterObject;

import entry.EntryKey;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;

public final class FilterEntryCollector implements x_2, EntryCollector {
    public final ArrayList entries;

    public FilterEntryCollector(ArrayList arrayList) {
        this.entries = arrayList;
    }

    public FilterEntryCollector() {
        // Starts with capacity 20, and the list grows past that as needed.
        this.entries = new ArrayList(20);
    }

    @Override
    public Object a(Object object) {
        return ((FilterObject) object).getActive();
    }

    @Override
    public Iterator f() {
        return this.entries.iterator();
    }

    @Override
    public Object accept(EntryKey entryKey, Object object, Object object2) {
        // The third argument is cast to Void, so a non-null object of any other type throws
        // ClassCastException; it is otherwise unused.
        Void context = (Void) object2;
        AbstractMap.SimpleImmutableEntry simpleImmutableEntry = new AbstractMap.SimpleImmutableEntry(entryKey, object);
        this.entries.add(simpleImmutableEntry);
        return null;
    }
}
