/*
 * Holds text transformation settings for the synced text-to-speech timeline content.
 */
package syncmedia.options

data class SyncMediaTtsTimelineContentTransformationOptions(
    val imageAltTextPrefix: String?,
    val normalizeQuotationMarks: Boolean,
)
