/*
 * Abstract base for a form binding that holds a save button, three labeled text fields, an avatar
 * image, a nested toolbar binding and two text views, all set once in the constructor. The static
 * inflate builds an instance from the fragment_suggest_book layout through inflateInternal, with
 * no binding component.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.ui.views.EditTextLabeledView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BaseEditTextFormBinding extends BindingBase {

    public static final int DEFAULT_ID;
    static {
        DEFAULT_ID = 0;
    }


    // views
    public final Button saveButton;
    public final ConstraintLayout formLayout;
    public final EditTextLabeledView nameField;
    public final EditTextLabeledView emailField;
    public final EditTextLabeledView passwordField;
    /**
     * Holds a ToolbarBaseBinding, which is a nested binding, not a View.
     */
    public final ToolbarBaseBinding avatarView;
    public final ImageView avatarImage;
    public final TextView errorText;
    public final TextView hintText;

    public BaseEditTextFormBinding(final DataBindingComponent bindingComponent, final View root, final Button saveButton, final ConstraintLayout rootLayout, final EditTextLabeledView nameView, final EditTextLabeledView emailView, final EditTextLabeledView passwordView, final ToolbarBaseBinding avatarView, final ImageView avatarImage, final TextView errorText, final TextView hintText) {
    // Passes 1, not DEFAULT_ID, as the first BindingBase argument. Fields are assigned after super
    // returns, so they are null during the BindingBase constructor. The parameter rootLayout is
    // stored as formLayout.
    super(1, root, bindingComponent);
        this.saveButton = saveButton;
        this.formLayout = rootLayout;
        this.nameField = nameView;
        this.emailField = emailView;
        this.passwordField = passwordView;
        this.avatarView = avatarView;
        this.avatarImage = avatarImage;
        this.errorText = errorText;
        this.hintText = hintText;
    }

    /** Inflates fragment_suggest_book into parent (attached or not) and returns its binding. */
    public static BaseEditTextFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_suggest_book, parent, attachToParent, null);
    }
}
