/*
 * Builds one handler for each bridge channel and keeps it both in its own field and in all. Code
 * that reaches a channel by field and code that walks all therefore act on the same instance.
 */
package app.telnetro.bridge

/**
 * One handler per bridge channel, shared by the reading system view (incoming messages) and its
 * engine (outgoing requests).
 */
internal class EngineChannels {
    val dataSourceChannel = RandomAccessDataSourceHandler()
    val publicationChannel = ReaderPublicationChannel()
    val syncMediaChannel = SyncMediaHandler()
    val loadChannel = ReadingSystemEngineHandler()
    val viewChannel = ViewChannelHandler()
    val annotationLayerState = AnnotationLayerState()
    val searchChannel = SearchIterator()
    val nativeAudioPlayerChannel = NativeAudioPlayerChannel()
    val resourceProviderChannel = ResourceProviderHandler()
    val ttsChannel = TtsSynthesizerHandler()
    val contentPositionChannel = ContentPositionTimelineHandler()

    /**
     * Holds the same eleven objects as the fields above, in the same order. A handler added as a
     * field but not here is missing from this list.
     */
    val all: List<BridgeHandler> = listOf(
        dataSourceChannel, publicationChannel, syncMediaChannel, loadChannel, viewChannel, annotationLayerState,
        searchChannel, nativeAudioPlayerChannel, resourceProviderChannel, ttsChannel, contentPositionChannel,
    )
}
