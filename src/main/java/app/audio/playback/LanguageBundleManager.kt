package app.audio.playback

import android.content.Context

/**
 * The speech-recognition language bundles the app ships in its assets, one per supported locale.
 */
object LanguageBundleManager {

    /** A language bundle: its locale tag, its assets folder and the id of its model. */
    class LanguageBundle(val code: String, val bundleName: String, val modelId: String)

    private val bundles = listOf(
        LanguageBundle("en-US", "asr-bundle-en-us", "en-us"),
        LanguageBundle("es-ES", "asr-bundle-es-es", "es-es")
    )

    /** The bundle for a locale tag such as "en-US"; an unknown tag is an error of the caller. */
    @JvmStatic
    fun bundleFor(tag: String): LanguageBundle =
        bundles.firstOrNull { it.code.equals(tag, ignoreCase = true) }
            ?: throw IllegalArgumentException("No language bundle for $tag")

    /** Whether the app's assets hold the bundle for [tag]. */
    @JvmStatic
    fun hasBundle(context: Context, tag: String): Boolean {
        val bundle = bundles.firstOrNull { it.code.equals(tag, ignoreCase = true) } ?: return false
        return context.assets.list("")?.contains(bundle.bundleName) == true
    }
}
