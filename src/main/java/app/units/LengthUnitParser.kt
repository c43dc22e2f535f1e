package app.units

import app.prinetix.Stoppable
import com.squareup.picasso.Callback

/**
 * A completion callback for work whose end needs no answer: a pending-views sync started from the
 * read screen, or a cover image load.
 */
class LengthUnitParser : Stoppable, Callback {
    override fun stop() {}

    override fun onSuccess() {}

    override fun onError(e: Exception) {}
}
