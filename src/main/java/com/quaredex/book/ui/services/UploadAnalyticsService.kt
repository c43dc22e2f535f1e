/*
 * Handles upload intents one at a time on the IntentService worker thread and branches on the
 * intent action: one audio file by path, every plain file in the reading-session audio directory,
 * or every stored user-session file. Audio files go through removeUploadedFile, which deletes a
 * file only when the user does not share audio data and its name maps to a session of the current
 * user. pendingFileNames is shared by all intents this instance handles, so a file name reaches
 * removeUploadedFile at most once while it stays in the set.
 */
package com.quaredex.book.ui.services

import android.app.IntentService
import android.content.Intent
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.HashMap

class UploadAnalyticsService : IntentService("UploadAnalyticsService") {
    /**
     * Names enter before removeUploadedFile and leave only when that call reaches the delete, so a
     * kept file's name makes later intents to this instance skip it.
     */
    val pendingFileNames: MutableSet<String> = mutableSetOf()

    override fun onHandleIntent(intent: Intent?) {
        val action = intent?.action ?: return

        // Single file upload
        if (action == UPLOAD_SINGLE_AUDIO_FILE) {
            val path: String = intent.getStringExtra(EXTRA_FILE_PATH)
                ?: return
            val file = File(path)
            // The non-short-circuit or evaluates both sides; a missing file or an already pending
            // name ends the intent.
            if (!file.exists() or pendingFileNames.contains(file.name)) return
            pendingFileNames.add(file.name)
            removeUploadedFile(file)
        } else if (action == UPLOAD_ALL_AUDIO_FILES) {
            val audioFiles: Array<File>? =
                ReadingSession.audioParentDirectory.listFiles(
                    FileFilter { file -> file.isFile }
                )
            // listFiles returns null when the directory cannot be listed, which becomes an empty
            // loop here.
            for (file in audioFiles ?: arrayOf<File>()) {
                if (pendingFileNames.contains(file.name)) continue
                pendingFileNames.add(file.name)
                removeUploadedFile(file)
            }
        } else if (action == UPLOAD_ALL_SESSION_DATA) {
            // A missing or unlistable user-sessions directory ends the intent.
            val files = File(filesDir, "user-sessions")
                .listFiles() ?: return
            for (file in files) {
                // The lookup expects a zip file name, so each entry name gets .zip appended, e.g.
                // abc becomes abc.zip.
                val zipFileName: String = "${file.name}.zip"
                // The id is only checked for null. A file that maps to no session of the current
                // user is skipped.
                ReadingSession.sessionFirebaseIdFromZipFileName(zipFileName, User.uid)
                    ?: continue
                // use closes both streams even when readObject or the cast throws.
                @Suppress("UNCHECKED_CAST")
                val sessionData = FileInputStream(file).use { fis -> ObjectInputStream(fis).use { it.readObject() as HashMap<String, Any> } }
            }
        }
    }

    /**
     * The plain file name, not a name with .zip appended, is what the session lookup receives
     * here.
     */
    fun removeUploadedFile(file: File) {
        // files stay while the user shares audio data
        if (User.getSharesAudioData(this)) return
        // only files that map to a session of the current user are deleted
        ReadingSession.sessionFirebaseIdFromZipFileName(file.name, User.uid) ?: return
        file.delete()
        // Releasing the name runs whatever delete returned.
        pendingFileNames.remove(file.name)
    }

    companion object {
        const val UPLOAD_ALL_SESSION_DATA = "UPLOAD_ALL_SESSION_DATA"
        const val UPLOAD_ALL_AUDIO_FILES = "UPLOAD_ALL_AUDIO_FILES"
        const val UPLOAD_SINGLE_AUDIO_FILE = "UPLOAD_SINGLE_AUDIO_FILE"
        val NO_FLAGS: Int = 0
        val EXTRA_FILE_PATH = "file_path"
    }
}
