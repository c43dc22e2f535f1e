/*
 * Handles results from the reader and the view model through one invoke, with kind deciding how
 * arg is cast and used. Kind 0 loads a publication, 1 reports a load error and closes, 2 mirrors a
 * control action on the bottom bar, and 3 or any other kind updates one of the two loading bars.
 * The "playing" and "paused" tags it sets on clBottomBar are the values ControlClickListener
 * compares against. Every branch returns Unit.
 */
package app.ebook

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.prinetix.AlertDialogs
import viewmodel.ControlAction
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.exception.TelnetroException
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import db.Callback2
import kotlinx.coroutines.launch

class ReaderEventHandler(val owner: EbookFragment, val kind: Int) : Callback2 {
    /**
     * An arg of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val readerPublication = arg as EpubReaderPublication
                // The renderer follows the orientation at call time: FlipBook in landscape, Stack
                // otherwise.
                owner.readerView?.addRenderer(
                    if (owner.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Renderer.FlipBook()
                    } else {
                        Renderer.Stack()
                    }
                )
                owner.readerView?.readerDocuments = readerPublication.spine
                owner.lifecycleScope.launch { goToStart(owner) }
                owner.showControls()
            }

            1 -> {
                // Throws ClassCastException if arg is not a TelnetroException; the value is not
                // used otherwise.
                arg as TelnetroException
                (owner.activity as? ReadActivity)?.let {
                    AlertDialogs.createInfoDialog(
                        activity = it,
                        title = it.getString(R.string.all_generic_error_title),
                        description = it.getString(R.string.all_generic_error_description),
                        showWarningIcon = true
                    ).show()
                }
                owner.dismiss()
            }

            2 -> {
                val action = arg as ControlAction?
                // Read only in the branches that touch the views
                val ekiBinding by lazy { owner.ebookBinding }
                when (action) {
                    ControlAction.PLAY,
                    ControlAction.RESUME -> {
                        // PLAY and RESUME both show the pause icon, since the next tap will pause.
                        ekiBinding.ivDivider.visibility = View.VISIBLE
                        ekiBinding.ivRightArrow.setImageResource(R.drawable.ic_pause)
                        ekiBinding.clBottomBar.tag = "playing"
                    }

                    ControlAction.PAUSE -> {
                        ekiBinding.ivRightArrow.setImageResource(R.drawable.ic_resume)
                        ekiBinding.clBottomBar.tag = "paused"
                        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
                        ekiBinding.ivDivider.visibility = View.INVISIBLE
                    }

                    ControlAction.STOP -> owner.dismiss()
                    else -> {}
                }
            }

            3 -> {
                // A null index or -1 leaves the bar and the controls as they are.
                val index = arg as Int?
                if (index != null) {
                    if (index != -1) {
                        owner.hideControls()
                        // Progress is the percentage of pages reached, counting from 1: index 4 of
                        // 10 gives 5 * 100 / 10 = 50. Integer division floors, so index 0 of 3
                        // gives 33.
                        owner.viewModel.nfxData?.let { corpus ->
                            owner.ebookBinding.pbLoadingFirst.progress =
                                (index + 1) * 100 / corpus.corpus.size
                        }
                    }
                }

            }

            else -> {
                val index = arg as Int?
                if (index != null) {
                    // The index goes straight into the second bar, unscaled.
                    owner.ebookBinding.pbLoadingSecond.progress = index
                }
            }
        }
        return Unit
    }
}
