/*
 * Holds the views of a screen built from a toolbar, a content area and a footer: two buttons, two
 * layouts, a nested toolbar binding, a logo, a progress bar and three texts. The constructor
 * stores each one in its final field, taking them in its own parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ContentBaseBinding2 extends BindingBase {
    public static final int includedIndex = 0;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    /**
     * Nested binding for the included toolbar layout, held alongside the plain views.
     */
    public final ToolbarBaseBinding toolbarBinding;
    public final ImageView logoImage;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView footerText;

    public ContentBaseBinding2(DataBindingComponent bindingComponent, View view, Button button, Button button2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ToolbarBaseBinding toolbarBaseBinding, ImageView imageView, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3) {
        // Passes 1 to the base, as the other bases here that hold a nested binding do.
        super(1, view, bindingComponent);
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.contentLayout = constraintLayout;
        this.footerLayout = constraintLayout2;
        this.toolbarBinding = toolbarBaseBinding;
        this.logoImage = imageView;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.descriptionText = textView2;
        this.footerText = textView3;
    }
}
