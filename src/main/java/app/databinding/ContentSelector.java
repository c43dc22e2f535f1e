/*
 * Holds a manage button and an OK button in final fields for a subclass, handing 0 and the
 * component to BindingBase; AccountDeletionSubscriptionBinding supplies both from its mapped view
 * array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class ContentSelector extends BindingBase {
    public final Button manageButton;
    public final Button okButton;
    public static final int includesIndex = 0;

    public ContentSelector(DataBindingComponent bindingComponent, View view, Button button, Button button2) {
        super(0, view, bindingComponent);
        this.manageButton = button;
        this.okButton = button2;
    }
}
