package dailycontent

import com.quaredex.book.data.db.NfxMediaContentItem

/**
 * What the daily-content list shows: today's ids, and the flattened items with the offsets where
 * each dated section starts (filled by ContentCallback's daily-content kind).
 */
class DailyContentState {
    var todayContent: List<String> = emptyList()
    val chapterNames: MutableList<NfxMediaContentItem> = mutableListOf()
    val chapterIndexes: MutableMap<Int, String> = mutableMapOf()
}
