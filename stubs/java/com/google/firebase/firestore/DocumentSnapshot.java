/* Stand-in for Cloud Firestore (not served here): one document's data at the time it was read. */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }

    public boolean exists() { return data != null; }

    public Map<String, Object> getData() { return data; }

    public Object get(String field) { return data == null ? null : data.get(field); }

    public Long getLong(String field) {
        Object v = get(field);
        return v instanceof Number ? ((Number) v).longValue() : null;
    }

    public Timestamp getTimestamp(String field) {
        Object v = get(field);
        return v instanceof Timestamp ? (Timestamp) v : null;
    }

    /** The document's fields read into a data class, by field name (null for a missing document). */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJsonTree(data), valueType);
    }

    public String getString(String field) {
        Object v = get(field);
        return v instanceof String ? (String) v : null;
    }
}
