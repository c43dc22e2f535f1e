package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.databinding.CarouselViewBinding
import app.databinding.ShelfBinding

/**
 * One row of the home list, holding whichever layout was inflated for it: a featured carousel
 * (kind 5) or a titled shelf (kind 3). The adapter reads the views through one type, so those the
 * row's layout lacks are null.
 */
class HomeItemBinding(val carousel: CarouselViewBinding?, val shelf: ShelfBinding?, val kind: Int) {
    val root: View get() = carousel?.root ?: shelf!!.root
    val carouselList: RecyclerView? get() = carousel?.recyclerView
    val shelfList: RecyclerView? get() = shelf?.shelfList
    val titleText: TextView? get() = shelf?.titleText
    val labelGroup: ConstraintLayout? get() = shelf?.labelGroup
}
