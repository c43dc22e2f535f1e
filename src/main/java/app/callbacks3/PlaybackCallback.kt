package app.callbacks3

import app.home.HomeViewModel
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.ui.App
import java.net.HttpURLConnection

/**
 * LayoutContentRepository.shouldUpdateLayout's answer, by kind. Kind 2 (target the HomeViewModel,
 * passed once the home list is shown): a newer layout is applied to the home list; the view model
 * reads as loading until the list's observer takes the new rows.
 */
class PlaybackCallback(val target: Any?, val kind: Int) : (Boolean, HttpURLConnection, Boolean, String?) -> Unit {
    override fun invoke(shouldUpdate: Boolean, conn: HttpURLConnection, error: Boolean, layoutJsonString: String?) {
        when (kind) {
            2 -> if (shouldUpdate) {
                (target as HomeViewModel)._isLoading.value = true
                LayoutContentRepository.reloadHomeLayoutIfUpdated(App.instance, null, shouldUpdate, conn, error, layoutJsonString)
            }
        }
    }
}
