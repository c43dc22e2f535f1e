package app.io

import java.io.File
import java.io.IOException

/** Whole-folder file operations. */
object FileTrees {
    /** Deletes [dir] with everything in it; a folder that is not there counts as deleted. */
    @JvmStatic
    fun deleteTree(dir: File) {
        if (dir.exists() && !dir.deleteRecursively()) {
            throw IOException("Could not delete $dir")
        }
    }
}
