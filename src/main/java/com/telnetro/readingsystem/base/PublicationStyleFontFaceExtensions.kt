package com.telnetro.readingsystem.base

import media.MediaType

/**
 * Create a font face descriptor from a path in the app's asset folder.
 *
 * @param family Font family string used in the CSS  (e.g: "OpenDyslexic")
 * @param mediaType The media type of the font
 */
fun PublicationStyleFontFace.Companion.fromAsset(
    family: String,
    fontStretch: String? = null,
    fontStyle: String? = null,
    fontWeight: String? = null,
    mediaType: MediaType,
    assetPath: String,
): PublicationStyleFontFace = PublicationStyleFontFace(
    family = family,
    fontStretch = fontStretch,
    fontStyle = fontStyle,
    fontWeight = fontWeight,
    mediaType = mediaType,
    srcUrl = "https://appinternal.reader.example/assets/" + assetPath
)
