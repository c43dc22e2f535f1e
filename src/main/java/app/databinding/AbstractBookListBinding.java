/*
 * Keeps final references to a list screen's two buttons, cover image, title, item RecyclerView and
 * an included header binding, all passed in ready-made to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractBookListBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters are assigned by name, not by position. primaryButton and secondaryButton are both
     * Button, so swapping them still compiles and goes unnoticed.
     */
    public AbstractBookListBinding(DataBindingComponent bindingComponent, View root
        , Button primaryButton
        , Button secondaryButton
        , BookCoverCardBaseBinding headerBinding
        , ImageView coverImage
        , RecyclerView itemList
        , TextView titleText
        ) {
            super(1, root, bindingComponent);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerBinding = headerBinding;
        this.coverImage = coverImage;
        this.itemList = itemList;
        this.titleText = titleText;
    }

    /**
     * This is a nested binding, not a view; its own views are reached through it.
     */
    public final BookCoverCardBaseBinding headerBinding;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ImageView coverImage;

    public final RecyclerView itemList;

    public final TextView titleText;


}
