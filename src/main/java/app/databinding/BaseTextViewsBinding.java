/*
 * Abstract base for a horizontal details row binding. It stores its layout, a nested toolbar
 * binding as headerView and three text views, and passes 1 as the first BindingBase argument.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BaseTextViewsBinding extends BindingBase {


    // views
    public final ConstraintLayout rootLayout;
    /**
     * A nested ToolbarBaseBinding, not a View, taken from the lblvHorizontalDetails argument.
     */
    public final ToolbarBaseBinding headerView;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView actionText;

    public BaseTextViewsBinding(final DataBindingComponent bindingComponent, final View root, final ConstraintLayout clDetailsHorizontalLayout, final ToolbarBaseBinding lblvHorizontalDetails, final TextView tvDetailsHorizontalLabel, final TextView tvDetailsHorizontalParagraph, final TextView tvDetailsHorizontalSecondaryText) {
    // Fields stay null until super returns.
    super(1, root, bindingComponent);
        this.rootLayout = clDetailsHorizontalLayout;
        this.headerView = lblvHorizontalDetails;
        this.labelText = tvDetailsHorizontalLabel;
        this.valueText = tvDetailsHorizontalParagraph;
        this.actionText = tvDetailsHorizontalSecondaryText;
    }
}
