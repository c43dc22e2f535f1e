/*
 * Holds final references to the eight views of an account management screen, set once by the
 * constructor, and leaves the rebinding methods to a subclass such as
 * AccountManagementActivityBinding. The views arrive already found, so this class does no lookup
 * and no inflation.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractAccountManagementBinding extends BindingBase {
    /**
     * Each field is assigned from the parameter of the same name, so callers must keep this order.
     * Three ConstraintLayout parameters and two FragmentContainerView parameters sit side by side,
     * and swapping any two of them still compiles.
     */
    public AbstractAccountManagementBinding(DataBindingComponent bindingComponent, View root
        , Button editButton
        , ConstraintLayout toolbarLayout
        , ConstraintLayout fragmentsLayout
        , ConstraintLayout detailsLayout
        , FragmentContainerView accountDetailsFragment
        , FragmentContainerView editDetailsFragment
        , ImageView backArrowIcon
        , TextView titleText
        ) {
            // The 0 passed first matches AccountManagementActivityBinding, whose onFieldChange()
            // accepts no field id.
            super(0, root, bindingComponent);
        this.editButton = editButton;
        this.toolbarLayout = toolbarLayout;
        this.fragmentsLayout = fragmentsLayout;
        this.detailsLayout = detailsLayout;
        this.accountDetailsFragment = accountDetailsFragment;
        this.editDetailsFragment = editDetailsFragment;
        this.backArrowIcon = backArrowIcon;
        this.titleText = titleText;
    }

    public final Button editButton;

    public final ConstraintLayout toolbarLayout;

    public final ConstraintLayout fragmentsLayout;

    public final ConstraintLayout detailsLayout;

    public final FragmentContainerView accountDetailsFragment;

    public final FragmentContainerView editDetailsFragment;

    public final ImageView backArrowIcon;

    public final TextView titleText;


}
