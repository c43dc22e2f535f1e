/*
 * Holds one final reference to the content view, set in the constructor after BindingBase receives
 * 0, the root view and the binding component; unlike most bases here it declares no DEFAULT_FLAGS.
 */
package app.databinding;

import android.view.View;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ExoPlaybackControlBindingBase extends BindingBase {

    // views
    public final View contentView;

    public ExoPlaybackControlBindingBase(DataBindingComponent bindingComponent, View rootView,
            View contentView) {
        super(0, rootView, bindingComponent);
        this.contentView = contentView;
    }
}
