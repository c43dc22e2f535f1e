/*
 * Serves as a one-function callback whose behaviour depends on kind, and the constructor fields
 * are cast differently for each kind. With kind 0 it takes a bearer token and sends a JSON request
 * built from the stored method, path and body. With any other kind it takes a map of media items
 * by id. It then publishes the sections as one flat list together with each section's start
 * offset.
 */
package app.prinetix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.callbacks3.CallbackDispatcher2
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.quaredex.book.data.db.NfxMediaContentItem
import dailycontent.DailyContentState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContentCallback(private val target: Any?, private val path: Any?,
                      private val token: Any?, private val listener: Any?,
                      private val kind: Int
) : (Any?) -> Any? {
  override fun invoke(param1: Any?): Any? {
    when(kind) {
      0 -> {
        // A null token sends nothing, so the listener is never dispatched.
        val response = param1 as String?
        if (response != null) {
          val request = Fuel.request(target as Method, path as String, null).authentication().bearer(response)
          request.jsonBody((token as String?)!!).responseString(CallbackDispatcher2(listener as Stoppable, 10))
        }
      }
      else -> {
        val it = param1 as Map<String, NfxMediaContentItem>?
        val mediator = target as MediatorLiveData<Pair<List<NfxMediaContentItem>, Map<Int, String>>>
        // Detaches the source before publishing, so later emissions from it no longer reach this
        // handler.
        mediator.removeSource(path as LiveData<*>)
        // Formats the day like "Monday, Jan 05" in the US locale, and todayContent is set only
        // when a section key matches this text exactly.
        val currentDate = SimpleDateFormat("EEEE, MMM dd", Locale.US)
          .format(Date(System.currentTimeMillis()))
        val sections = token as Map<String, List<String>>
        (listener as DailyContentState).run {
          sections[currentDate]?.let { todayList -> todayContent = todayList }
          // A null item map throws here, after todayContent may already have been set.
          it!!
          chapterNames.clear()
          chapterIndexes.clear()
          // Flatten all sections into one list and remember where each section starts
          var currentSize = 0
          // Example: sections {A:[x,y], B:[z]} give chapterNames [x,y,z] and chapterIndexes {0:A,
          // 2:B}. Ids missing from the map are skipped, and an empty section's title is
          // overwritten by the next title at the same offset.
          for (entry in sections) {
            val chapterTitle = entry.key
            val chapterList = entry.value
            for (chapterId in chapterList) {
              it[chapterId]?.let(chapterNames::add)
            }
            chapterIndexes[currentSize] = chapterTitle
            currentSize = chapterNames.size
          }
          mediator.value = chapterNames to chapterIndexes
        }
      }
    }
    return Unit
  }
}
