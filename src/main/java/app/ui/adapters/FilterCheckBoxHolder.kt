/*
 * Wraps a filter row view and looks up its checkbox once, at construction, by the cb_filter id.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.quaredex.book.R

class FilterCheckBoxHolder : RecyclerView.ViewHolder {
    val checkBox: CheckBox

    constructor(view: View) : super(view) {
        checkBox = view.findViewById<View>(R.id.cb_filter) as CheckBox
    }
}
