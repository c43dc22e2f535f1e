/*
 * Exposes the views of a context-search result item as final fields, so callers reach them
 * directly instead of looking them up. The constructor only stores the references it is given. The
 * static inflate method builds the binding from the item layout.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

/**
 * Context-search result item: the included cover, the badges and the texts. Holds one child
 * binding, so it passes 1 to BindingBase.
 */
public abstract class ContextSearchItemBindingBase extends BindingBase {
    /**
     * The cover comes as its own binding, not as a view. It is the one child binding counted in
     * the super call.
     */
    public final CoverImageBaseBinding coverBinding;
    public final ImageView localeBadge;
    public final ImageView accessBadge;
    public final ImageView subscriberBadge;
    public final ImageView videoFlag;
    public final ImageView newBadge;
    public final ImageView learningBadge;
    public final TextView authorText;
    public final TextView matchedOnText;
    public final TextView titleText;

    public ContextSearchItemBindingBase(DataBindingComponent component, View root,
            CoverImageBaseBinding coverBinding, ImageView localeBadge, ImageView accessBadge,
            ImageView subscriberBadge, ImageView videoFlag, ImageView newBadge,
            ImageView learningBadge, TextView authorText, TextView matchedOnText,
            TextView titleText) {
        // The super call runs before any field is assigned, so BindingBase sees these fields unset
        // while it is being constructed.
        super(1, root, component);
        this.coverBinding = coverBinding;
        this.localeBadge = localeBadge;
        this.accessBadge = accessBadge;
        this.subscriberBadge = subscriberBadge;
        this.videoFlag = videoFlag;
        this.newBadge = newBadge;
        this.learningBadge = learningBadge;
        this.authorText = authorText;
        this.matchedOnText = matchedOnText;
        this.titleText = titleText;
    }

    /** Inflates item_book_title_context_search into parent (attached or not) and returns its binding. */
    public static ContextSearchItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes a null DataBindingComponent here, unlike the constructor, which takes its
        // component from the caller.
        return inflateInternal(inflater, R.layout.item_book_title_context_search, parent, attachToParent, null);
    }
}
