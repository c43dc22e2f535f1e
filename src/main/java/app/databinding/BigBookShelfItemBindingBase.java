/*
 * Holds typed references to one large book-shelf item's views: a constraint container, an included
 * cover binding, six status icons and a title. The static inflate builds the item from its layout,
 * and BigBookShelfItemBindingImpl adds the dirty-flag handling on top, forwarding its constructor
 * arguments here unchanged.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BigBookShelfItemBindingBase extends BindingBase {
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant, and other classes read it at run time instead of inlining 0.
     */
    public static final int DEFAULT_VALUE;
    public final CoverImageBaseBinding itemBookBase;
    public final ConstraintLayout container;
    public final ImageView esIcon;
    public final ImageView freeReadIcon;
    public final ImageView lockedIcon;
    public final ImageView mediaTypeIcon;
    public final ImageView learningResourceIcon;
    public final ImageView newIcon;
    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments are matched by position, and six of them are ImageView, so swapping two icons
     * still compiles but wires the wrong view to a field; callers must keep this exact order.
     */
    public BigBookShelfItemBindingBase(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout,
									   CoverImageBaseBinding itemBookBase, ImageView esIcon, ImageView freeReadIcon,
                                       ImageView lockedIcon, ImageView mediaTypeIcon, ImageView learningResourceIcon, ImageView newIcon,
                                       TextView titleView) {
		// The leading 1 lines up with the single local field id 0 that
		// BigBookShelfItemBindingImpl.onFieldChange reacts to.
		super(1, root, bindingComponent);
        this.container = constraintLayout;
        this.itemBookBase = itemBookBase;
		this.newIcon = newIcon;
        this.lockedIcon = lockedIcon;
        this.freeReadIcon = freeReadIcon;
        this.mediaTypeIcon = mediaTypeIcon;
        this.learningResourceIcon = learningResourceIcon;
        this.esIcon = esIcon;
        this.titleView = titleView;
	}

    /** Inflates item_big_book_shelf into parent (attached or not) and returns its binding. */
    public static BigBookShelfItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_big_book_shelf, parent, attachToParent, null);
    }
}
