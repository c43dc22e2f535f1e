/*
 * Gives a book list row's binding its view references. A subclass constructor passes the views in,
 * and each is stored once in a public final field, so callers reach it directly without looking it
 * up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

/**
 * Book title list item: the included cover, the badges, the texts and the date. Holds one child
 * binding, so it passes 1 to BindingBase.
 */
public abstract class BookItemBindingBase extends BindingBase {
    /**
     * The included cover layout's own binding, unlike the plain views below.
     */
    public final CoverImageBaseBinding coverBinding;
    public final ImageView localeBadge;
    public final ImageView accessBadge;
    public final ImageView learningBadge;
    public final ImageView subscriberBadge;
    public final ImageView videoFlag;
    public final ImageView newBadge;
    public final TextView authorText;
    public final TextView dateText;
    public final TextView titleText;

    /**
     * Arguments are stored as given, with no null checks, so a null view fails only when its field
     * is used.
     */
    public BookItemBindingBase(DataBindingComponent component, View root,
            CoverImageBaseBinding coverBinding, ImageView localeBadge, ImageView accessBadge,
            ImageView learningBadge, ImageView subscriberBadge, ImageView videoFlag,
            ImageView newBadge, TextView authorText, TextView dateText, TextView titleText) {
        // Java requires the superclass constructor to run before any field is assigned.
        super(1, root, component);
        this.coverBinding = coverBinding;
        this.localeBadge = localeBadge;
        this.accessBadge = accessBadge;
        this.learningBadge = learningBadge;
        this.subscriberBadge = subscriberBadge;
        this.videoFlag = videoFlag;
        this.newBadge = newBadge;
        this.authorText = authorText;
        this.dateText = dateText;
        this.titleText = titleText;
    }
}
