/*
 * Holds final references to three radio buttons, set once in the constructor after BindingBase
 * receives 0, the root view and the binding component; unlike most bases here it declares no
 * DEFAULT_FLAGS.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class RadioGroupBindingBase extends BindingBase {

    // views
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;

    /**
     * The options are stored in the order given, so the first argument is always firstOption and
     * the third always thirdOption.
     */
    public RadioGroupBindingBase(DataBindingComponent bindingComponent, View rootView,
            RadioButton firstOption,
            RadioButton secondOption, RadioButton thirdOption) {
        super(0, rootView, bindingComponent);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }
}
