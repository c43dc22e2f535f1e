/*
 * Concrete edit-classroom binding whose only bound work is the included toolbar. A dirtyFlags mask
 * is set to 2 by invalidateAll and gains 1 when field 0 changes; executeBindings clears it and
 * runs the toolbar binding. hasPendingBindings checks this mask first, then the toolbar's own
 * state. The static tables give the toolbar include slot 1 of a 6-slot array and the other views
 * slots 2 to 5.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.quaredex.book.R;
import com.quaredex.book.ui.views.EditTextLabeledView;

import androidx.databinding.DataBindingComponent;

public final class EditClassroomBinding extends EditClassroomBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    /**
     * Pending work: 1 from the toolbar field, 2 from invalidateAll, 0 when idle; guarded by
     * synchronized (this).
     */
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_edit_classroom_mic, 2);
        viewsWithIds.put(R.id.etlv_edit_classroom_name_input, 3);
        viewsWithIds.put(R.id.btn_edit_classroom_submit, 4);
        viewsWithIds.put(R.id.pb_edit_classroom, 5);
    }

    public EditClassroomBinding(DataBindingComponent bindingComponent, View view, Button button, EditTextLabeledView editTextLabeledView, ToolbarBaseBinding toolbarBaseBinding, ProgressBar progressBar) {
        super(bindingComponent, view, button, editTextLabeledView, toolbarBaseBinding, progressBar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs after the clear, so a toolbar change reported during this call leaves a new bit for
        // the next pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Toolbar state is checked only when this mask is 0, and outside the lock.
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The toolbar is invalidated as well, so one invalidateAll refreshes both bindings.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // The cast happens before the id check, so obj must be a ToolbarBaseBinding whatever the
        // id.
        ToolbarBaseBinding toolbarBaseBinding = (ToolbarBaseBinding) obj;
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
}
