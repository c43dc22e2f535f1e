package app.audio.playback

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.zenvovio.keenasr.KASRBundle
import java.io.File
import java.io.IOException

/**
 * The speech-recognition language bundles the app ships as assets (one per reading language),
 * installed into the app's data directory before the recognizer starts.
 */
object LanguageBundleManager {
    /**
     * A language bundle: its locale tag, its assets folder and the id of its model. The recognizer
     * names decoding graphs after the bundle's folder, so the model id is that name too.
     */
    class LanguageBundle(val code: String, val bundleName: String, val modelId: String)

    private val bundles = listOf(
        LanguageBundle("en-US", "asr-bundle-en-us", "asr-bundle-en-us"),
        LanguageBundle("es-ES", "asr-bundle-es-es", "asr-bundle-es-es")
    )

    /** The bundle for a locale such as "es-ES" or "es", by its language; English otherwise. */
    @JvmStatic
    fun infoFor(locale: String?): LanguageBundle =
        bundles.firstOrNull { it.code.substringBefore('-').equals(locale?.substringBefore('-'), true) } ?: bundles[0]

    @JvmStatic
    fun bundleFor(locale: String?): LanguageBundle = infoFor(locale)

    @JvmStatic
    fun bundlePath(context: Context, locale: String?): String =
        File(context.applicationInfo.dataDir, infoFor(locale).bundleName).path

    /** True when the bundle is installed or ships in the assets. */
    @JvmStatic
    fun hasBundle(context: Context, locale: String?): Boolean =
        File(bundlePath(context, locale)).isDirectory || assetFiles(context.assets, infoFor(locale).bundleName).isNotEmpty()

    /** Installs the bundle from the assets unless it is there already; false when it can't be. */
    fun extractBundle(context: Context, locale: String?): Boolean {
        if (File(bundlePath(context, locale)).isDirectory) {
            return true
        }
        val files = assetFiles(context.assets, infoFor(locale).bundleName)
        if (files.isEmpty()) {
            return false
        }
        return try {
            KASRBundle(context).installASRBundle(files, context.applicationInfo.dataDir)
        } catch (e: IOException) {
            Log.e("LanguageBundleManager", "Unable to install $locale bundle", e)
            false
        }
    }

    private fun assetFiles(assets: AssetManager, path: String): ArrayList<String> {
        val files = ArrayList<String>()
        val children = try { assets.list(path) } catch (e: IOException) { null } ?: return files
        for (child in children) {
            val childPath = "$path/$child"
            val below = assetFiles(assets, childPath)
            if (below.isEmpty()) files.add(childPath) else files.addAll(below)
        }
        return files
    }
}
