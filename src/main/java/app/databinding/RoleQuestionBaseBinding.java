/*
 * Keeps the role question's root layout, title and dropdown Spinner in final fields and offers an
 * inflate factory for item_spinner_user_roles_question.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class RoleQuestionBaseBinding extends BindingBase {
    public final ConstraintLayout rootLayout;
    public final TextView questionTitle;
    public final Spinner roleDropdown;
    public static final int includesIndex = 0;

    /**
     * Hands 0 and the component to BindingBase, then stores the layout, title and Spinner as
     * rootLayout, questionTitle and roleDropdown.
     */
    public RoleQuestionBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView, Spinner spinner) {
        super(0, view, bindingComponent);
        this.rootLayout = constraintLayout;
        this.questionTitle = textView;
        this.roleDropdown = spinner;
    }

    /** Inflates item_spinner_user_roles_question into parent (attached or not) and returns its binding. */
    public static RoleQuestionBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes null for the DataBindingComponent rather than taking one from the caller.
        return inflateInternal(inflater, R.layout.item_spinner_user_roles_question, parent, attachToParent, null);
    }
}
