package media

/** Media types of font files a publication style can load (the CSS @font-face source format). */
enum class MediaType(val value: String) {
    FONT_OTF("font/otf"),
    FONT_TTF("font/ttf"),
    FONT_WOFF("font/woff"),
    FONT_WOFF2("font/woff2");

    companion object {
        /** By media type text, as serialize writes it. */
        val valueMap: Map<String, MediaType> by lazy { entries.associateBy { it.value } }
    }
}
