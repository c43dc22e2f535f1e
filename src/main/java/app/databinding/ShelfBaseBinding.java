package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import f0.c_2;
import f0.g_2;

/**
 * Holds the shelf's label group, list and title. Each final field is set once from the
 * constructor, in that order.
 */
public abstract class ShelfBaseBinding extends g_2 {
    public final ConstraintLayout labelGroup;
    public final RecyclerView shelfList;
    public final TextView titleText;
    public static final int includesIndex = 0;

    public ShelfBaseBinding(c_2 bindingComponent, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextView textView) {
        super(0, view, bindingComponent);
        this.labelGroup = constraintLayout;
        this.shelfList = recyclerView;
        this.titleText = textView;
    }
}
