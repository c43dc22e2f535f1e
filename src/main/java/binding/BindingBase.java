package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * The one base of the app's hand-written bindings: androidx's ViewDataBinding plus the few forms
 * the binding classes and the layout mapper call that ViewDataBinding does not offer (a constructor
 * taking the local field count first, mapping without a component, public access for the mapper,
 * and the two-argument field-change callback).
 */
public abstract class BindingBase extends ViewDataBinding {

    protected BindingBase(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Finds the bound views of a layout; the bindings are built with no component. */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    /** Inflates a layout through the app's mapper (callers outside the binding classes). */
    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, layoutId, parent, attachToParent,
                bindingComponent);
    }

    /** The mapper, outside this package, records the binding on its root. */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    /** The mapper, outside this package, links an included binding to this one. */
    @Override
    public void setContainedBinding(ViewDataBinding included) {
        super.setContainedBinding(included);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, object);
    }

    /** The bindings override this form; a binding with no observed fields keeps the default. */
    public boolean onFieldChange(int localFieldId, Object object) {
        return false;
    }

    /** A binding with no variables keeps this default and refuses every id. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
