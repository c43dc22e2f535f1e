/*
 * Holds the views of one book carousel item: a root ConstraintLayout, a nested cover-image
 * binding, six indicator icons and a title, all fixed once by the constructor. The static inflate
 * builds the item_book_carousel layout through inflateInternal with no binding component, and the
 * concrete BookCarouselBinding adds the change tracking that drives the nested binding.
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

public abstract class BookCarouselBaseBinding extends BindingBase {
    /**
     * Constant 0, matching the include index 0 at which BookCarouselBinding registers its one
     * included layout.
     */
    public static final int includedIndex = 0;
    public final ConstraintLayout rootLayout;
    /**
     * Binding of the nested cover layout; BookCarouselBinding rebinds, invalidates and polls it
     * together with this item.
     */
    public final CoverImageBaseBinding placeholderBinding;
    public final ImageView newIcon;
    public final ImageView lockedIcon;
    public final ImageView freeReadIcon;
    public final ImageView mediaTypeIcon;
    public final ImageView learningResourceIcon;
    public final ImageView esIcon;
    public final TextView title;

    public BookCarouselBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, CoverImageBaseBinding coverImageBaseBinding, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView) {
        // Passes 1 to the base, as every base here that holds a nested binding does; the bases
        // with none pass 0.
        super(1, view, bindingComponent);
        this.rootLayout = constraintLayout;
        this.placeholderBinding = coverImageBaseBinding;
        this.newIcon = imageView;
        this.lockedIcon = imageView2;
        this.freeReadIcon = imageView3;
        this.mediaTypeIcon = imageView4;
        this.learningResourceIcon = imageView5;
        this.esIcon = imageView6;
        this.title = textView;
    }

    /** Inflates item_book_carousel into parent (attached or not) and returns its binding. */
    public static BookCarouselBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_book_carousel, parent, attachToParent, null);
    }
}
