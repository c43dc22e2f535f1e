package receivers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.billing.MultiRoleHolder
import app.prinetix.PrinetixPlayer
import billing2.MethodDescriptor
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Scene

/**
 * One branching video's listening session: the scene matcher over its scenes (descriptor, kind 1,
 * in the book's language), the recognizer and whether it is ready (until then a start waits in
 * startAction), the scene on screen with the texts a child can say to it, and the scene audio
 * (audioState, MultiRoleHolder kind 7).
 */
class ReceiverState(
    @JvmField val scenes: Map<String, Scene>,
    @JvmField val player: PrinetixPlayer,
    @JvmField val audioState: MultiRoleHolder,
    @JvmField val context: Context,
    @JvmField val dataDir: String,
    @JvmField val book: Book,
) {
    @JvmField val descriptor = MethodDescriptor(book.locale, LinkedHashMap(scenes))

    @JvmField var controller: Any? = null

    @JvmField var ready = false

    @JvmField var startAction: Any? = null

    @JvmField var currentScene: Scene? = null

    @JvmField val textLive = MutableLiveData<List<String>>()

    @JvmField val sceneLive = MutableLiveData<Scene>()

    @JvmField val events = MutableLiveData<Any?>()
}
