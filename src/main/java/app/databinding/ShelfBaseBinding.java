/*
 * Keeps a shelf row's label group, list and title in final fields for a subclass, handing 0 and
 * the component to BindingBase first.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class ShelfBaseBinding extends BindingBase {
    public final ConstraintLayout labelGroup;
    public final RecyclerView shelfList;
    public final TextView titleText;
    public static final int includesIndex = 0;

    /**
     * The RecyclerView comes between the layout and the title, so callers pass the label group,
     * the list and the title in that order.
     */
    public ShelfBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextView textView) {
        super(0, view, bindingComponent);
        this.labelGroup = constraintLayout;
        this.shelfList = recyclerView;
        this.titleText = textView;
    }
}
