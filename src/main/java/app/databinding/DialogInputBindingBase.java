/*
 * Holds final references to an input dialog's two buttons, its TextInputEditText and the
 * TextInputLayout around it, plus a mutable callback field typed as AccountDeletionViewModel. The
 * constructor passes 1, the root view and the binding component to BindingBase, where the other
 * bases here pass 0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import viewmodels.AccountDeletionViewModel;

public abstract class DialogInputBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final Button firstButton;
    public final Button secondButton;
    public final TextInputEditText inputEditText;
    public final TextInputLayout inputLayout;

    /**
     * The constructor does not set it, so it stays null until a caller assigns it.
     */
    public AccountDeletionViewModel callback;

    public DialogInputBindingBase(DataBindingComponent bindingComponent, View rootView,
            Button firstButton,
            Button secondButton,
            TextInputEditText inputEditText,
            TextInputLayout inputLayout) {
        super(1, rootView, bindingComponent);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
    }
}
