/* Stand-in for Cloud Firestore (not served here). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    /**
     * Returns a task that is already complete, read from memory, unlike Firestore, whose get
     * completes later.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        Map<String, Map<String, Object>> all;
        synchronized (db) {
            all = db.collections.get(path);
        }
        if (all != null) for (String id : new ArrayList<>(all.keySet())) docs.add(new QueryDocumentSnapshot(id, db.read(path, id)));
        return Tasks.forResult(new QuerySnapshot(docs));
    }
}
