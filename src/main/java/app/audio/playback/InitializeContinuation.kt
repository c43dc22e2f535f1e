package app.audio.playback

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Unzips soundscape archives for PrinetixRepository.unzip, keyed by the archive's path: callbacks
 * holds the newest callback registered for each path, and DispatchCallbackCoroutine answers it
 * (through NotifyTrueCoroutine or NotifyFalseCoroutine) with what isAvailable returned.
 */
object InitializeContinuation {
    @JvmField
    val callbacks = java.util.concurrent.ConcurrentHashMap<String, (Boolean) -> Unit>()

    /**
     * Extracts the archive at zipPath into the folder of the same name without ".zip", so the
     * soundscape's files are available there; false when the archive can't be read.
     */
    fun isAvailable(zipPath: String): Boolean = try {
        val target = File(zipPath.removeSuffix(".zip"))
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(target, entry.name)
                if (!out.canonicalPath.startsWith(target.canonicalPath + File.separator)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
        true
    } catch (e: IOException) {
        false
    }
}
