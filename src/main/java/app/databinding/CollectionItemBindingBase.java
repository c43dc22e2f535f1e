/*
 * Holds final references to a collection item's cover image, remove button, placeholder text and
 * title text. They are stored once in the constructor, after BindingBase receives 0, the root view
 * and the binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class CollectionItemBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final ImageView coverImage;
    public final ImageView removeButton;
    public final TextView placeholderView;
    public final TextView titleView;

    /**
     * The two image views come first and the two text views after; CollectionItemBinding fills
     * these from slots 3, 4, 2 and 5, in that order.
     */
    public CollectionItemBindingBase(DataBindingComponent bindingComponent, View rootView,
            ImageView coverImage,
            ImageView removeButton, TextView placeholderView,
            TextView titleView) {
        super(0, rootView, bindingComponent);
        this.coverImage = coverImage;
        this.removeButton = removeButton;
        this.placeholderView = placeholderView;
        this.titleView = titleView;
    }
}
