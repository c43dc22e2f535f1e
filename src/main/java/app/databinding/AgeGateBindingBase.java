/*
 * Passes the local field count, root view and binding component unchanged to BindingBase.
 */
package app.databinding;

import binding.BindingBase;
import android.view.View;

public abstract class AgeGateBindingBase extends BindingBase {
    public AgeGateBindingBase(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }
}
