/*
 * Holds the four views of a cover image item: the cover, a remove button, a placeholder text and
 * an overlay text, fixed by the constructor. PlaceholderImageBinding fills these from its mapped
 * views, and BookCarouselBaseBinding nests this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class CoverImageBaseBinding extends BindingBase {
    public final ImageView coverImage;
    public final ImageView removeButton;
    public final TextView placeholderText;
    public final TextView wipOverlay;

    public CoverImageBaseBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        super(0, view, bindingComponent);
        this.coverImage = imageView;
        this.removeButton = imageView2;
        this.placeholderText = textView;
        this.wipOverlay = textView2;
    }
}
