package app.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f0.c_2;
import f0.g_2;

public abstract class RoleQuestionBaseBinding extends g_2 {
    public final ConstraintLayout rootLayout;
    public final TextView questionTitle;
    public final Spinner roleDropdown;
    public static final int includesIndex = 0;

    /**
     * Holds the role question's root layout, title and dropdown. Each is set once from the
     * constructor, in that order.
     */
    public RoleQuestionBaseBinding(c_2 bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView, Spinner spinner) {
        super(0, view, bindingComponent);
        this.rootLayout = constraintLayout;
        this.questionTitle = textView;
        this.roleDropdown = spinner;
    }
}
