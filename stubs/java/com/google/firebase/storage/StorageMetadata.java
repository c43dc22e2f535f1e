/* Stand-in for Firebase Storage (not served here). */
package com.google.firebase.storage;

public class StorageMetadata {
    private final String path;
    private final long size;
    private final long updated;

    StorageMetadata(String path, long size, long updated) {
        this.path = path;
        this.size = size;
        this.updated = updated;
    }

    public String getPath() { return path; }

    public long getSizeBytes() { return size; }

    public long getUpdatedTimeMillis() { return updated; }

}
