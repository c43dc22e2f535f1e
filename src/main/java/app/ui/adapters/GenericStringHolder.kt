/*
 * Wraps a generic string row and finds its label once by id, so binding only has to set the text.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.quaredex.book.R

class GenericStringHolder : RecyclerView.ViewHolder {
    val label: TextView

    constructor(view: View) : super(view) {
        label = view.findViewById<View>(R.id.tv_generic_item) as TextView
    }
}
