package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

/**
 * Base with a single field, the binding of the included item_book_base layout.
 */
public abstract class AbstractBookItemBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractBookItemBinding(DataBindingComponent bindingComponent, View root
        , CoverImageBaseBinding bookBaseInclude
        ) {
            super(1, root, bindingComponent);
        this.bookBaseInclude = bookBaseInclude;
    }

    public final CoverImageBaseBinding bookBaseInclude;


}
