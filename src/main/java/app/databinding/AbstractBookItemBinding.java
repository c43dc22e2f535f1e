package app.databinding;

import android.view.View;

import f0.c_2;
import f0.g_2;

/**
 * Base with a single field, the binding of the included item_book_base layout.
 */
public abstract class AbstractBookItemBinding extends g_2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractBookItemBinding(c_2 bindingComponent, View root
        , CoverImageBaseBinding bookBaseInclude
        ) {
            super(1, root, bindingComponent);
        this.bookBaseInclude = bookBaseInclude;
    }

    public final CoverImageBaseBinding bookBaseInclude;


}
