/*
 * Supplies spinner rows in one of two layouts, fixed by which constructor runs: a sort-by list
 * (layoutMode 0) or a user-roles question list (layoutMode 1). getView and getDropDownView both
 * route on layoutMode to bindSortView or inflateRolesView. For the closed spinner, getView shows
 * the parent AdapterView's selected position rather than the position passed in. In roles mode the
 * first entry is disabled and drawn in light gray.
 */
package app.ui.adapters

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.databinding.TextOnlyBinding
import com.quaredex.book.R
import binding.BindingBase
import java.util.ArrayList

class DropdownAdapter : ArrayAdapter<String?>{
	val layoutMode: Int
	val items: List<String?>

	constructor(ctx: Context, items: List<String>) : super(
		ctx,
		R.layout.item_spinner_sort_by_dropdown,
		items
	) {
		this.layoutMode = 0
		this.items = items
	}

	constructor(context: Context, items: ArrayList<String?>) : super(
		context,
		R.layout.item_spinner_user_roles_question_dropdown,
		items
	) {
		this.layoutMode = 1;
		this.items = items
	}

	/**
	 * In roles mode row 0 cannot be picked; every other row is enabled.
	 */
	override fun isEnabled(position: Int) = when(this.layoutMode) {
		0 -> super.isEnabled(position)
		else -> position != 0
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = when(layoutMode) {
		0 -> bindSortView(if(parent is AdapterView<*>) parent.selectedItemPosition else position, convertView, parent)
		else -> inflateRolesView(parent, if(parent is AdapterView<*>) parent.selectedItemPosition else position)
	}

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = when(this.layoutMode) {
		0 -> bindSortView(position, convertView, parent)
		else -> inflateRolesView(parent, position)
	}

	/**
	 * Inflates a fresh row on each call and never reuses a recycled view; position -1 (nothing
	 * selected) leaves the text unset.
	 */
	fun inflateRolesView(parent: ViewGroup, position: Int): View {
		val binding = BindingBase.inflateInternal(LayoutInflater.from(context), R.layout.item_spinner_user_roles_question_dropdown, parent, false, null) as TextOnlyBinding

		if (position != -1) {
			binding.titleText.apply {
				when(position) {
					0 -> setTextColor(ContextCompat.getColor(context, R.color.gray_light))
				}

				text = items[position]
			}
		}

		return binding.root
	}

	fun bindSortView(position: Int, convertView: View?, parent: ViewGroup): View {
		val view = convertView
			?: LayoutInflater.from(context).inflate(R.layout.item_spinner_sort_by_dropdown, parent, false)

		// Position -1 comes from an AdapterView with nothing selected; the text is then not set,
		// so a recycled view keeps its earlier text.
		if (position != -1) (view as? TextView)?.text = items[position]

		return view
	}
}
