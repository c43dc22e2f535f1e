package app.readmodel

import com.quaredex.book.data.db.NfxMediaContentItem

/** Gathers media content items as they arrive, with the time each id was added (ReadSessionCallback's collecting kind). */
class MediaContentCollector {
    val items = mutableListOf<NfxMediaContentItem>()
    val addedTimes = mutableMapOf<String, Long>()
}
