/* Stand-in for Cloud Firestore (not served here). */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> docs;

    QuerySnapshot(List<QueryDocumentSnapshot> docs) { this.docs = docs; }

    public List<DocumentSnapshot> getDocuments() { return new ArrayList<>(docs); }

    public boolean isEmpty() { return docs.isEmpty(); }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() { return docs.iterator(); }
}
