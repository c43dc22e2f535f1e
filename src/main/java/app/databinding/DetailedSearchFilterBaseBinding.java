/*
 * Abstract base for the search filter popup. It keeps the layout and two RecyclerViews as final
 * fields set once in the constructor, holds no child binding and passes 0 to BindingBase.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class DetailedSearchFilterBaseBinding extends BindingBase {
    public final ConstraintLayout mLayout;
    public final RecyclerView mFirstList;
    public final RecyclerView mSecondList;

    public DetailedSearchFilterBaseBinding(DataBindingComponent component, View root, ConstraintLayout layout, RecyclerView firstList, RecyclerView secondList) {
        super(0, root, component);
        this.mLayout = layout;
        this.mFirstList = firstList;
        this.mSecondList = secondList;
    }
}
