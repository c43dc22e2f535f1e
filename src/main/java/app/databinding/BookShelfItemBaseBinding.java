/*
 * Holds references to the views of one bookshelf item: a ConstraintLayout, six ImageView icons, a
 * title TextView and the binding of an included cover layout. The constructor only stores what the
 * caller passes in. The static inflate builds item_book_shelf through inflateInternal and returns
 * the result typed as this class. BookShelfItemBinding adds dirty-flag tracking on top of these
 * fields.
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

public abstract class BookShelfItemBaseBinding extends BindingBase {

    public static final int NO_BINDING_FLAG = 0;

    public final ConstraintLayout constraintLayout;

    public final ImageView esIcon;

    public final ImageView freeReadIcon;
    public final CoverImageBaseBinding includedItem;

    public final ImageView learningResourceIcon;

    public final ImageView lockedIcon;

    public final ImageView mediaTypeIcon;

    public final ImageView newIcon;
    public final TextView title;

    public BookShelfItemBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout2, CoverImageBaseBinding coverImageBaseBinding, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView) {
        // The leading 1 matches the single field id, 0, that BookShelfItemBinding.onFieldChange
        // reacts to.
        super(1, view, bindingComponent);
        this.constraintLayout = constraintLayout2;
        this.includedItem = coverImageBaseBinding;
        // Parameters follow layout order, not field order: the first ImageView becomes newIcon and
        // the sixth becomes esIcon, so callers must pass them in that sequence.
        this.newIcon = imageView;
        this.lockedIcon = imageView2;
        this.freeReadIcon = imageView3;
        this.mediaTypeIcon = imageView4;
        this.learningResourceIcon = imageView5;
        this.esIcon = imageView6;
        this.title = textView;
    }

    /** Inflates item_book_shelf into parent (attached or not) and returns its binding. */
    public static BookShelfItemBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_book_shelf, parent, attachToParent, null);
    }
}
