/*
 * Suspending step that prepares speech recognition files in the app's data directory. It deletes
 * directories of older models first. When every supported locale has its language bundle, it
 * installs a fixed list of model files through KASRBundle. It then switches to the main dispatcher
 * to run a final block. If any bundle is missing, both the install and that final block are
 * skipped.
 */
package app.startup

import android.util.Log
import com.zenvovio.keenasr.KASRBundle
import com.quaredex.book.ui.App
import app.io.FileTrees
import app.audio.playback.LanguageBundleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class OnboardingModelInstaller(
    val app: App
) {

    suspend operator fun invoke() {
        val dataDir = app.applicationInfo.dataDir

        // Clean up old models.
        val oldDirs = listOf(
            File(dataDir, "keenB2mQT-nnet3chain-en-us"),
            File(dataDir, "keenB4mQT-nnet3chain-es-es"),
            File(dataDir, "keenB3m-nnet3chain-es-es")
        )
        // Each directory is handled on its own, so a failed delete does not stop the rest.
        for (oldDir in oldDirs) {
            try {
                FileTrees.deleteTree(oldDir)
            } catch (e: Exception) {
                // Failures to delete old models are ignored.
            }
        }

        // Skip the installation if a language bundle is missing for any supported locale.
        if (App.supportedLocales.any { !LanguageBundleManager.hasBundle(app.applicationContext, it.toLanguageTag()) })
            return

        val status = KASRBundle(app.applicationContext)
        val modelFilesProvider = arrayListOf("files/nfxmedia-soundscapes/MAKEAJOYFULNOISEBJLE.zip")
        // The model directory name ends with the en-US bundle's modelId, and the five files below
        // are listed under it, after the zip entry.
        val modelFP = "MAKEAJOYFULNOISEBJLE-23-".plus(LanguageBundleManager.bundleFor("en-US").modelId)
        modelFilesProvider.add("$modelFP/CREATED")
        modelFilesProvider.add("$modelFP/HCLG.fst")
        modelFilesProvider.add("$modelFP/ngram.txt")
        modelFilesProvider.add("$modelFP/reorder")
        modelFilesProvider.add("$modelFP/words.txt")
        try {
            // An IOException is only logged, so the main-thread step still runs after a failed
            // install.
            status.installASRBundle(modelFilesProvider, dataDir)
        } catch (e: IOException) {
            Log.e("NFXApp", "Error occurred when installing onboarding language model: $e")
        }

        // Runs AppCoroutineBlocks(2, null) on the main dispatcher; invoke returns only after it
        // completes.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, AppCoroutineBlocks(2, null) as suspend CoroutineScope.() -> Unit)
    }
}
