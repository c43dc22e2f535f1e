/*
 * Holds the edit-classroom screen's views: a submit button, a labeled name input, a progress bar
 * and the nested toolbar binding, fixed by the constructor. inflate builds fragment_edit_classroom
 * through inflateInternal, and EditClassroomBinding adds the dirty tracking that drives the
 * toolbar.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.quaredex.book.ui.views.EditTextLabeledView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class EditClassroomBaseBinding extends BindingBase {
    /**
     * Constant 0, matching the include index 0 that EditClassroomBinding registers for the
     * toolbar.
     */
    public static final int includeIndex = 0;
    public final Button submitButton;
    public final EditTextLabeledView nameInput;
    public final ProgressBar progressBar;
    public final ToolbarBaseBinding toolbarBinding;

    public EditClassroomBaseBinding(DataBindingComponent bindingComponent, View view, Button button, EditTextLabeledView editTextLabeledView, ToolbarBaseBinding toolbarBaseBinding, ProgressBar progressBar) {
        // Passes 1 to the base, as the other bases here with a nested binding do.
        super(1, view, bindingComponent);
        this.submitButton = button;
        this.nameInput = editTextLabeledView;
        this.toolbarBinding = toolbarBaseBinding;
        this.progressBar = progressBar;
    }

    /** Inflates fragment_edit_classroom into parent (attached or not) and returns its binding. */
    public static EditClassroomBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_edit_classroom, parent, attachToParent, null);
    }
}
