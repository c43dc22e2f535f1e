/* Stand-in for Cloud Firestore (not served here). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, db.read(collection, id));
    }

    /**
     * The get and set methods finish at once in memory and return completed tasks, unlike
     * Firestore, whose tasks complete later, after the server or cache answers.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public Task<Void> set(Map<String, Object> data) {
        db.write(collection, id, data, false);
        return Tasks.forResult(null);
    }

    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        db.write(collection, id, data, options.merge);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Registration r = new Registration(this, listener);
        synchronized (db) {
            db.listeners.add(r);
        }
        db.deliver(r);
        return () -> {
            synchronized (db) {
                db.listeners.remove(r);
            }
        };
    }

    static final class Registration {
        final DocumentReference ref;
        final EventListener<DocumentSnapshot> listener;

        Registration(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }
}
