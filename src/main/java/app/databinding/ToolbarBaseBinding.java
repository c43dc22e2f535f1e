/*
 * Holds a toolbar and its title text, set once by the constructor; several screens here nest it as
 * their included toolbar, and ToolbarBinding builds on it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ToolbarBaseBinding extends BindingBase {
    public final Toolbar toolbar;
    public final TextView title;

    public ToolbarBaseBinding(DataBindingComponent bindingComponent, View view, Toolbar toolbar, TextView textView) {
        super(0, view, bindingComponent);
        this.toolbar = toolbar;
        this.title = textView;
    }
}
