/*
 * Keeps the progress dialog's container layout, progress bar and title in final fields for a
 * subclass, handing 0 and the component to BindingBase.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class ProgressDialogBaseBinding extends BindingBase {
    public final TextView dialogTitle;
    public final ProgressBar progressBar;
    public final ConstraintLayout progressView;
    public static final int includesIndex = 0;

    /**
     * Arguments arrive as layout, bar, title and fill progressView, progressBar and dialogTitle in
     * that order.
     */
    public ProgressDialogBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, ProgressBar progressBar, TextView textView) {
        super(0, view, bindingComponent);
        this.progressView = constraintLayout;
        this.progressBar = progressBar;
        this.dialogTitle = textView;
    }
}
