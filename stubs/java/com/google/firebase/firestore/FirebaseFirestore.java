/*
 * Stand-in for Cloud Firestore (not served here): collections of documents in memory, seeded from
 * stubs/data/firebase/firestore.json (class path /stubs-data/firebase/firestore.json), with real
 * gets, sets and snapshot listeners (heard on the main thread).
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    final List<DocumentReference.Registration> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private FirebaseFirestore() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/stubs-data/firebase/firestore.json")) {
            if (in == null) return;
            Map<String, Object> seed = (Map<String, Object>) plain(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            for (Map.Entry<String, Object> c : seed.entrySet()) {
                Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
                for (Map.Entry<String, Object> d : ((Map<String, Object>) c.getValue()).entrySet()) docs.put(d.getKey(), (Map<String, Object>) d.getValue());
                collections.put(c.getKey(), docs);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the Firestore seed", e);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance reloads the seed; Firestore's public class
     * has no such method.
     */
    public static synchronized void reset() {
        instance = null;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    static Object plain(Object json) throws JSONException {
        // A timestamp is kept in the seed as Firestore's JSON export writes it.
        if (json instanceof JSONObject && ((JSONObject) json).has("_seconds") && ((JSONObject) json).length() == 2)
            return new com.google.firebase.Timestamp(((JSONObject) json).getLong("_seconds"), ((JSONObject) json).getInt("_nanoseconds"));
        if (json instanceof JSONObject) {
            Map<String, Object> out = new LinkedHashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, o.isNull(k) ? null : plain(o.get(k)));
            }
            return out;
        }
        if (json instanceof JSONArray) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) out.add(plain(((JSONArray) json).get(i)));
            return out;
        }
        if (json instanceof Integer) return ((Integer) json).longValue();
        return json;
    }

    synchronized Map<String, Object> read(String collection, String id) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        Map<String, Object> doc = docs == null ? null : docs.get(id);
        return doc == null ? null : new LinkedHashMap<>(doc);
    }

    void write(String collection, String id, Map<String, Object> data, boolean merge) {
        synchronized (this) {
            Map<String, Map<String, Object>> docs = collections.computeIfAbsent(collection, k -> new LinkedHashMap<>());
            // A merge write here replaces each given top-level field whole, so a nested map
            // overwrites the stored one, unlike Firestore, which merges nested maps field by
            // field.
            Map<String, Object> doc = merge && docs.containsKey(id) ? docs.get(id) : new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Object v = e.getValue() instanceof Integer ? (Object) ((Integer) e.getValue()).longValue() : e.getValue();
                doc.put(e.getKey(), v);
            }
            docs.put(id, doc);
        }
        for (DocumentReference.Registration r : new ArrayList<>(listeners)) {
            if (r.ref.collection.equals(collection) && r.ref.getId().equals(id)) deliver(r);
        }
    }

    void deliver(DocumentReference.Registration r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Errors are never reported here: every event passes null as the error.
            if (listeners.contains(r)) r.listener.onEvent(r.ref.snapshot(), null);
        });
    }
}
