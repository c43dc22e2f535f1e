package app.databinding;

import android.view.View;

public abstract class AgeGateBindingBase extends f0.g_2 {
    /**
     * Passes its arguments straight through. Unlike the other bases, it keeps no views and takes
     * the component as a plain Object.
     */
    public AgeGateBindingBase(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }
}
