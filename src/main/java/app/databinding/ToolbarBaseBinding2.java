/*
 * Base binding for a toolbar layout that keeps the Toolbar and a favorite ImageView given to its
 * constructor and passes 0 with the root view to BindingBase; ToolbarBinding2 adds the flag logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ToolbarBaseBinding2 extends BindingBase {

    public final Toolbar toolbar;

    public final ImageView favoriteButton;

    public ToolbarBaseBinding2(DataBindingComponent bindingComponent, View view, Toolbar toolbar2, ImageView imageView) {
        super(0, view, bindingComponent);
        this.toolbar = toolbar2;
        this.favoriteButton = imageView;
    }
}
