/* Stand-in for Firebase Realtime Database (not served here): an immutable copy of a location's data. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object n = node;
        for (String part : Query.normalize(path).split("/")) n = n instanceof Map ? ((Map<?, ?>) n).get(part) : null;
        return new DataSnapshot(childRef, n);
    }

    public boolean exists() {
        return node != null;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<String, ?>) node).keySet());
            // Children always come in key order here, whatever the query's order; Firebase keeps
            // the query's order.
            keys.sort(Query::compareKeys);
            for (String k : keys) out.add(new DataSnapshot(ref.child(k), ((Map<?, ?>) node).get(k)));
        }
        return out;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Object getValue() {
        return Mapper.toJava(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Mapper.fromTree(node, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> t) {
        return (T) Mapper.fromTree(node, t.type());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}
