/*
 * Holds the student code login screen's views: a nested toolbar binding, a progress bar, a
 * continue button and a room name text, fixed by the constructor. inflate builds
 * activity_student_code_login with no parent and unattached, and StudentCodeLoginBinding supplies
 * the mapped views and the toolbar tracking.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class StudentCodeLoginBaseBinding extends BindingBase {
    public static final int includeIndex = 0;
    public final Button continueButton;
    public final ProgressBar progressBar;
    public final ToolbarBaseBinding toolbarBinding;
    public final TextView roomNameText;

    public StudentCodeLoginBaseBinding(DataBindingComponent bindingComponent, View view, ToolbarBaseBinding toolbarBaseBinding, ProgressBar progressBar, Button button, TextView textView) {
        // Passes 1 to the base, as the other bases here with a nested binding do.
        super(1, view, bindingComponent);
        this.toolbarBinding = toolbarBaseBinding;
        this.progressBar = progressBar;
        this.continueButton = button;
        this.roomNameText = textView;
    }

    /** Inflates activity_student_code_login on its own and returns its binding. */
    public static StudentCodeLoginBaseBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_student_code_login, null, false, null);
    }
}
