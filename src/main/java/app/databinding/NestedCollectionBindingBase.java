/*
 * Holds final references to the nested-collection screen's root ConstraintLayout, its close and
 * share image buttons, its list and its title and description text views. They are stored once in
 * the constructor, after BindingBase receives 0, the root view and the binding component. The
 * static inflate builds fragment_nested_collection and returns its binding typed as this base.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class NestedCollectionBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final ConstraintLayout collectionRoot;
    public final ImageView closeButton;
    public final ImageView shareButton;
    /**
     * Filled from the constructor's recyclerView parameter, so the parameter name and the field
     * name differ.
     */
    public final RecyclerView collectionList;
    public final TextView titleView;
    public final TextView descriptionView;

    /**
     * The views arrive as root layout, close, share, list, title, description;
     * FragmentNestedCollectionBinding forwards them in this order.
     */
    public NestedCollectionBindingBase(DataBindingComponent bindingComponent, View rootView,
            ConstraintLayout collectionRoot,
            ImageView closeButton, ImageView shareButton,
            RecyclerView recyclerView, TextView titleView,
            TextView descriptionView) {
        super(0, rootView, bindingComponent);
        this.collectionRoot = collectionRoot;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.collectionList = recyclerView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    /** Inflates fragment_nested_collection into parent (attached or not) and returns its binding. */
    public static NestedCollectionBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes the fragment_nested_collection layout id, the parent and the attach choice
        // straight through, with null as the final argument; the result is returned as this base
        // type, not as the concrete binding.
        return inflateInternal(inflater, R.layout.fragment_nested_collection, parent, attachToParent, null);
    }
}
