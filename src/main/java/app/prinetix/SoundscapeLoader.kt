/*
 * Finds the directory that holds a book's soundscape data and parses its JSON file into NFXData
 * with Moshi. soundscapeId is fixed at construction. loadCorpus then reads the first JSON file
 * there and reports an empty corpus or empty cue list to analytics. It also strips cues whose end
 * word comes before their start word, then returns the parsed data.
 */
package app.prinetix

import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorType
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.NFXData
import com.quaredex.book.data.db.SoundBlockGlueJsonAdapter
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.squareup.moshi.Moshi
import java.io.FileFilter

/**
 * Detects the appropriate soundscape for a given book and loads its corpus from disk.
 */
class SoundscapeLoader(
    private val book: Book
) {
    // The soundscape's id is used when its directory holds a non-empty data file, otherwise the book's id
    val soundscapeId = PrinetixRepository.prinetixDirectory(book.soundscapeId)
        .listFiles(FileFilter { it.extension == "json" })
        ?.firstOrNull()
        ?.takeIf { it.exists() && it.length() > 0 }
        ?.let { book.soundscapeId } ?: book.id

    fun loadCorpus(): NFXData? {
        val file = PrinetixRepository.prinetixDirectory(soundscapeId)
            .listFiles(FileFilter { it.extension == "json" })
            ?.firstOrNull()
        // Only a missing or zero-length file returns null. After parsing, errors are reported but
        // the data is still returned. listFiles has no set order, so with several JSON files any
        // one may be read.
        if (file == null || !file.exists() || file.length() == 0L) return null

        val size = file.readText()
            .let {
                Moshi.Builder().add(SoundBlockGlueJsonAdapter())
                    .build()
                    .adapter(NFXData::class.java)
                    .fromJson(it)
            }

        val corpus = size?.corpus
        if (corpus.isNullOrEmpty()) {
            AnalyticsTracker.trackEvent(AnalyticsEvents.soundscapeErrorEvent(book, errorType = ErrorType.FATAL, errorMessage = "Empty corpus"))
        }

        // Verify the book data is valid and remove invalid cues
        var errorIndex = 0
        // Iterating a copy lets cues be removed from the parsed list in place. errorIndex follows
        // the shrinking list: for [a, bad, c], the removal at index 1 is offset by the decrement,
        // so c is then found at 1.
        for (cue in (size?.book_data ?: emptyList()).toList()) {
            if (cue.end_word < cue.start_word) {
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.soundscapeErrorEvent(
                        book,
                        errorType = ErrorType.OTHER,
                        errorMessage = "Invalid Cue! $cue"
                    )
                )
                (size?.book_data as MutableList<*>?)?.removeAt(errorIndex)
                errorIndex--
            }
            errorIndex++
        }

        // This is checked after invalid cues are removed, so a list whose cues were all invalid is
        // reported as empty.
        val bookData = size?.book_data ?: emptyList()
        if (bookData.isEmpty()) {
            val data = AnalyticsEvents.soundscapeErrorEvent(
                book,
                errorType = ErrorType.FATAL,
                errorMessage = "Empty book_data"
            )
            AnalyticsTracker.trackEvent(data)
        }
        return size
    }
}
