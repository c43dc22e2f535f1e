/*
 * Holds settings for the synced-media audio renderer; enableBlobUrls may be null.
 */
package syncmedia.options

data class SyncMediaAudioRendererOptions(
    val alignedSegmentSeekThresholdMs: Int,
    val audioElementPoolSize: Int,
    val enableBlobUrls: Boolean?,
    val enableMediaStreaming: Boolean,
)
