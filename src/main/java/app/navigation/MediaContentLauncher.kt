package app.navigation

import android.content.Context
import android.content.Intent
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/** Opens a tapped media item: a scene video on the branching-video screen, anything else in the reader. */
object MediaContentLauncher {
    fun open(item: NfxMediaContentItem, context: Context) {
        val screen = if (item.mediaType == MediaType.scene_video) WatchBranchingActivity::class.java else ReadActivity::class.java
        context.startActivity(Intent(context, screen).putExtra("nfxMediaId", item.id))
    }
}
