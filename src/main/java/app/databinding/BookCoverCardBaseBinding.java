/*
 * Holds the card's image view and overlay view as final public fields, set once by the
 * constructor, and passes 0, the root and the component on to BindingBase.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BookCoverCardBaseBinding extends BindingBase {
    public final ImageView cardImage;
    public final View cardOverlay;

    public BookCoverCardBaseBinding(final DataBindingComponent component,
                                    final View root, final ImageView cardImage, final View cardOverlay) {
        super(0, root, component);
        this.cardImage = cardImage;
        this.cardOverlay = cardOverlay;
    }
}
