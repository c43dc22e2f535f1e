package app.telnetro.bridge

/** Ids the channels send to the JavaScript side; all are plain numbers on the wire. */
typealias ReaderPublicationId = Int
typealias PositionTimelineId = Int
typealias SyncMediaTimelineId = Int
typealias ReaderDocumentIndex = Int
typealias NavigationItemId = Int
typealias ResourceStreamId = Int

/** Called with the share (0 to 1) of a timeline's creation done so far. */
typealias ProgressCallback = (Double) -> Unit

/** One audio track of a native sync media player: its URL and, when known, its length. */
data class SyncMediaAssetInfo(val url: String, val durationMs: Long? = null)

/** A search result as the search channel delivers it. */
typealias TelnetroReadiumSearchResult = com.telnetro.readingsystem.base.SearchResultItem
