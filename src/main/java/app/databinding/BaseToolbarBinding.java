/*
 * Abstract base for layouts with a toolbar that stores the parent layout, a content view and the
 * toolbar. AuthActivityBinding fills them from its mapped slots.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BaseToolbarBinding extends BindingBase {

    public static final int DEFAULT_ID;
    static {
        DEFAULT_ID = 0;
    }


    // views
    public final ConstraintLayout rootLayout;
    public final View contentView;
    public final Toolbar toolbar;

    public BaseToolbarBinding(final DataBindingComponent bindingComponent, final View root, final ConstraintLayout parentLayout, final View contentView, final Toolbar toolbar) {
    // Fields are assigned after super returns, so they are null during the BindingBase
    // constructor.
    super(DEFAULT_ID, root, bindingComponent);
        this.rootLayout = parentLayout;
        this.contentView = contentView;
        this.toolbar = toolbar;
    }
}
