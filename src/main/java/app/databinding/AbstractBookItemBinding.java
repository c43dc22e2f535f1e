/*
 * Holds the binding of an included cover-image layout and inflates item_winning_book. The views
 * inside the include are reached through bookBaseInclude, not through fields of their own.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractBookItemBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractBookItemBinding(DataBindingComponent bindingComponent, View root
        , CoverImageBaseBinding bookBaseInclude
        ) {
            // The 1 passed first matches BookItemBinding, whose onFieldChange() reacts to field id
            // 0, the included binding.
            super(1, root, bindingComponent);
        this.bookBaseInclude = bookBaseInclude;
    }

    public final CoverImageBaseBinding bookBaseInclude;

    /** Inflates item_winning_book into parent (attached or not) and returns its binding. */
    public static AbstractBookItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_winning_book, parent, attachToParent, null);
    }
}
