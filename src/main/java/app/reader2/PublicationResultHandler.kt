/*
 * Handles the result of opening a publication for its fragment. On success, it sets up the reader
 * view, starts loading the position timeline and shows the page arrows. On failure, it shows a
 * generic error toast and dismisses the fragment.
 */
package app.reader2

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.exception.TelnetroException
import com.quaredex.book.R
import kotlinx.coroutines.launch

class PublicationResultHandler(val owner: DisplayBookFragment, val kind: Int) : (Any?) -> Any {

    override operator fun invoke(value: Any?): Any {
        // Kind 0 expects a PdfReaderPublication and any other kind a TelnetroException; a
        // mismatched value fails the cast.
        when (kind) {
            0 -> {
                with(value as PdfReaderPublication) {
                    owner.readerView?.addRenderer(Renderer.Stack())
                    owner.readerView?.readerDocuments = spine

                    // Loading timeline in a coroutine
                    owner.lifecycleScope.launch {
                        // The timeline loads in the fragment's lifecycle scope, so it is cancelled
                        // with the fragment and may finish after the arrows are already shown.
                        loadTimeline(owner, this@with)
                    }

                    owner.bookActivityBinding.apply {
                        mNextIcon.visibility = View.VISIBLE
                        mPreviousIcon.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                with(value as TelnetroException) {
                    Toast.makeText(
                        owner.requireContext(),
                        owner.getString(R.string.all_generic_error_description),
                        Toast.LENGTH_SHORT
                    ).show()

                    owner.dismiss()
                }
            }
        }

        // Unit is returned because the function type needs a non-null Any.
        return Unit
    }
}
