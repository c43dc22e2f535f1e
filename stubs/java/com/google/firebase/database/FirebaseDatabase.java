/*
 * Stand-in for Firebase Realtime Database (not served here): one JSON tree in memory, seeded from
 * stubs/data/firebase/database.json (on the class path as /stubs-data/firebase/database.json), with
 * real reads, writes and single-value listeners. Nothing leaves the process. "{backend}" in the seed's
 * strings (file URLs) becomes Storage's host, or the app's base-URL setting when that is set
 * (app.config.Backend).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseDatabase {
    static final String SEED = "/stubs-data/firebase/database.json";
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();

    private FirebaseDatabase() {
        Object seed = readJson(SEED);
        if (seed instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) seed;
            root.putAll(map);
        }
    }

    /**
     * Needs no FirebaseApp, whereas Firebase's getInstance throws IllegalStateException when the
     * default app isn't initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Back to the seed data (tests start from it). */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        // Paths are only trimmed of empty segments here, never checked for the characters Firebase
        // rejects.
        return new DatabaseReference(this, Query.normalize(path));
    }

    /** Reads a JSON file from the class path as tree values (maps, lists as maps keyed "0".., longs, doubles). */
    public static Object readJson(String resource) {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream(resource)) {
            if (in == null) return null;
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return fromJson(text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
        } catch (Exception e) {
            throw new DatabaseException("Can't read " + resource + ": " + e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> out = new LinkedHashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!o.isNull(k)) out.put(k, fromJson(o.get(k)));
            }
            return out;
        }
        if (json instanceof JSONArray) {
            Map<String, Object> out = new LinkedHashMap<>();
            JSONArray a = (JSONArray) json;
            for (int i = 0; i < a.length(); i++) if (!a.isNull(i)) out.put(String.valueOf(i), fromJson(a.get(i)));
            return out;
        }
        if (json instanceof String) return ((String) json).replace("{backend}", app.config.Backend.INSTANCE.url("https://firebasestorage.googleapis.com"));
        return Mapper.toTree(json);
    }

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return root.isEmpty() ? null : root;
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                // A non-map value written at the root leaves the tree empty, whereas Firebase
                // stores it as the root's leaf value.
                if (value instanceof Map) root.putAll((Map<String, Object>) value);
            } else {
                String[] parts = path.split("/");
                Map<String, Object> node = root;
                for (int i = 0; i < parts.length - 1; i++) {
                    Object next = node.get(parts[i]);
                    if (!(next instanceof Map)) {
                        if (value == null) return;
                        next = new LinkedHashMap<String, Object>();
                        node.put(parts[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (value == null) node.remove(parts[parts.length - 1]);
                else node.put(parts[parts.length - 1], value);
                prune(root);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void prune(Map<String, Object> node) {
        for (Iterator<Map.Entry<String, Object>> it = node.entrySet().iterator(); it.hasNext(); ) {
            Object v = it.next().getValue();
            if (v instanceof Map) {
                prune((Map<String, Object>) v);
                if (((Map<?, ?>) v).isEmpty()) it.remove();
            }
        }
    }

    /** Listeners hear on the main thread, as with the real client. */
    void deliver(Query.Registration r) {
        new Handler(Looper.getMainLooper()).post(() -> r.listener.onDataChange(r.query.snapshot()));
    }
}
