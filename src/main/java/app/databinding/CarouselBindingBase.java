/*
 * Holds a final reference to the carousel's RecyclerView, set once in the constructor after
 * BindingBase receives 0, the root view and the binding component; CarouselViewBinding fills it
 * from slot 1 of its mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class CarouselBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final RecyclerView recyclerView;

    public CarouselBindingBase(DataBindingComponent bindingComponent, View rootView,
            RecyclerView recyclerView) {
        super(0, rootView, bindingComponent);
        this.recyclerView = recyclerView;
    }
}
