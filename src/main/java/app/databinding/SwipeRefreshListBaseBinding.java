/*
 * Base binding for the fragment_home layout, holding a title TextView, a ConstraintLayout list
 * container, a CoordinatorLayout, a RecyclerView and a SwipeRefreshLayout. The constructor stores
 * them in a parameter order that differs from the field order. inflate builds the layout through
 * inflateInternal and returns it typed as this class.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class SwipeRefreshListBaseBinding extends BindingBase {

    public static final int NO_BINDING_FLAG = 0;

    public final CoordinatorLayout coordinatorLayout;

    public final ConstraintLayout listContainer;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView titleText;

    public SwipeRefreshListBaseBinding(DataBindingComponent bindingComponent, View view, TextView textView, ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout2, RecyclerView recyclerView2, SwipeRefreshLayout swipeRefreshLayout2) {
        // Passes 0 first, where the bookshelf-item and subscription bases pass 1.
        super(0, view, bindingComponent);
        // The first parameter is the title, not the container; callers must follow the parameter
        // order, not the field order.
        this.titleText = textView;
        this.listContainer = constraintLayout;
        this.coordinatorLayout = coordinatorLayout2;
        this.recyclerView = recyclerView2;
        this.swipeRefreshLayout = swipeRefreshLayout2;
    }

    /** Inflates fragment_home into parent (attached or not) and returns its binding. */
    public static SwipeRefreshListBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent at once; with false, parent only
        // supplies layout parameters.
        return inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, null);
    }
}
