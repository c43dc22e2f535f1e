/*
 * Keeps the result screen's button, two icons and two texts in final fields for a subclass,
 * handing 0 and the component to BindingBase first.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AccountDeletionResultBaseBinding extends BindingBase {
    public final Button okButton;
    public final TextView description;
    public final ImageView failureIcon;
    public final TextView title;
    public final ImageView successIcon;
    public static final int includesIndex = 0;

    /**
     * The first ImageView becomes failureIcon and the second successIcon, and the first TextView
     * becomes description and the second title; AccountDeletionResultBinding passes bindings[2],
     * [1], [4] and [3] in that order.
     */
    public AccountDeletionResultBaseBinding(DataBindingComponent bindingComponent, View view, Button button, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        super(0, view, bindingComponent);
        this.okButton = button;
        this.failureIcon = imageView;
        this.successIcon = imageView2;
        this.description = textView;
        this.title = textView2;
    }
}
