/*
 * Holds final references to the alert dialog's two buttons, its ConstraintLayout container, its
 * progress bar and its title and description text views. A subclass such as AlertDialogBinding
 * hands them in, and the constructor passes 0, the root view and the binding component to
 * BindingBase before storing each view. The views then stay fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class AlertDialogBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final Button negativeButton;
    public final Button positiveButton;
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView descriptionView;

    /**
     * The views must arrive as negative button, positive button, container, progress bar, title,
     * description; AlertDialogBinding forwards its parameters in this order, and swapping two
     * views of the same type would still compile.
     */
    public AlertDialogBindingBase(DataBindingComponent bindingComponent, View rootView,
            Button negativeButton,
            Button positiveButton, ConstraintLayout container,
            ProgressBar progressBar, TextView titleView,
            TextView descriptionView) {
        super(0, rootView, bindingComponent);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.container = container;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
