/* Stand-in for Firebase Realtime Database (not served here): a location, optionally ordered by key and limited. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final boolean byKey;
    final int limitLast;

    Query(FirebaseDatabase db, String path, boolean byKey, int limitLast) {
        this.db = db;
        this.path = path;
        this.byKey = byKey;
        this.limitLast = limitLast;
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    public Query orderByKey() {
        // Firebase throws when a second orderBy call is combined; this stub allows it.
        return new Query(db, path, true, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limitLast > 0) throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        // Zero or negative limits pass and mean no limit; Firebase throws for them.
        return new Query(db, path, byKey, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(new Registration(this, listener));
    }

    /** One read of the location, as Firebase's get(): the snapshot as it is now. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DataSnapshot snapshot() {
        Object node = db.read(path);
        if (node instanceof Map && (byKey || limitLast > 0)) {
            List<String> keys = new ArrayList<>(((Map<String, ?>) node).keySet());
            keys.sort(Query::compareKeys);
            if (limitLast > 0 && keys.size() > limitLast) keys = keys.subList(keys.size() - limitLast, keys.size());
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : keys) out.put(k, ((Map<?, ?>) node).get(k));
            node = out;
        }
        return new DataSnapshot(new DatabaseReference(db, path), node);
    }

    /** Key order of the real database: integer keys first, by value, then the rest as strings. */
    static int compareKeys(String a, String b) {
        // Long.parseLong accepts keys like "007" or "+5" and 64-bit values as integers; Firebase
        // counts only canonical 32-bit integers.
        Long x = asInt(a), y = asInt(b);
        if (x != null && y != null) return Long.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    private static Long asInt(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
