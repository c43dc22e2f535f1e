/*
 * Stand-in for Firebase Storage (not served here): serves the files under stubs/data/storage (class
 * path /stubs-data/storage/<path>). Download URLs point at the local back end (the app's base-URL
 * setting, app.config.Backend), which serves the same folder.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    static final String BUCKET = "stub-bucket";
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    public StorageReference getReference(String path) {
        return new StorageReference(path);
    }

    /** gs://bucket/path or an https download URL (…/o/<encoded path>?…). */
    public StorageReference getReferenceFromUrl(String url) {
        String path;
        if (url.startsWith("gs://")) {
            String rest = url.substring(5);
            path = rest.contains("/") ? rest.substring(rest.indexOf('/') + 1) : "";
        } else if (url.contains("/o/")) {
            String enc = url.substring(url.indexOf("/o/") + 3);
            if (enc.contains("?")) enc = enc.substring(0, enc.indexOf('?'));
            path = android.net.Uri.decode(enc);
        } else {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return new StorageReference(path);
    }
}
