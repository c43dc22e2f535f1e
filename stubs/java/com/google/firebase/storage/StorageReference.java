/* Stand-in for Firebase Storage (not served here): a file path in the stand-in's folder. */
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        StringBuilder out = new StringBuilder();
        for (String p : path.split("/")) {
            if (p.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(p);
        }
        this.path = out.toString();
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getBucket() {
        return FirebaseStorage.BUCKET;
    }

    InputStream open() throws IOException {
        InputStream in = StorageReference.class.getResourceAsStream("/stubs-data/storage/" + path);
        if (in == null) throw new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND, new FileNotFoundException(path));
        return in;
    }

    public Task<StorageMetadata> getMetadata() {
        try (InputStream in = open()) {
            long size = in.readAllBytes().length;
            java.net.URL url = StorageReference.class.getResource("/stubs-data/storage/" + path);
            // The update time is the file's own only when the data sits in a plain directory; from
            // a jar it is 0, unlike the service's stored update time.
            long updated = url != null && "file".equals(url.getProtocol()) ? new File(url.getPath()).lastModified() : 0L;
            return Tasks.forResult(new StorageMetadata(getPath(), size, updated));
        } catch (IOException e) {
            return Tasks.forException(e instanceof StorageException ? (StorageException) e : new StorageException(e.getMessage(), StorageException.ERROR_UNKNOWN, e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        try (InputStream ignored = open()) {
            // The URL has no download-token parameter, unlike a Firebase Storage download URL, and
            // is passed through app.config.Backend's url before it is returned.
            return Tasks.forResult(Uri.parse(app.config.Backend.INSTANCE.url("https://firebasestorage.googleapis.com/v0/b/" + getBucket() + "/o/" + Uri.encode(path) + "?alt=media")));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public FileDownloadTask getFile(Uri destination) {
        return getFile(new File(destination.getPath()));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, destination);
    }

    @Override
    public String toString() {
        return "gs://" + getBucket() + getPath();
    }
}
