/*
 * Binds the student code login screen, whose only bound work is the included toolbar. The public
 * constructor maps 9 slots with the toolbar include in slot 1. The private one picks the toolbar,
 * progress bar, continue button and room name text for the base, registers the toolbar as a
 * contained binding, tags the root and requests a first rebind. After that, invalidateAll sets
 * dirtyFlags to 2 and invalidates the toolbar, a change on field 0 ORs in 1, and executeBindings
 * clears the mask and runs the toolbar binding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class StudentCodeLoginBinding extends StudentCodeLoginBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts = layouts;
        // Index 0 includes the toolbar layout into slot 1 of the 9-slot array; the listed ids take
        // slots 2 to 8.
        layouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_student_code_login_logo, 2);
        viewsWithIds.put(R.id.studentLoginLabel, 3);
        viewsWithIds.put(R.id.studentLoginContinueButton, 4);
        viewsWithIds.put(R.id.pb_student_code_login, 5);
        viewsWithIds.put(R.id.studentLoginFooterText, 6);
        viewsWithIds.put(R.id.studentLoginRoomNameText, 7);
        viewsWithIds.put(R.id.studentLoginContinueText, 8);
    }

    public StudentCodeLoginBinding(View view) {
        // The views are mapped once and handed on to the constructor below.
        this(view, BindingBase.mapBindings(view, 9, includedLayouts, viewsWithIds));
    }

    private StudentCodeLoginBinding(View view, Object[] bindings) {
        super(null, view, (ToolbarBaseBinding) bindings[1], (ProgressBar) bindings[5], (Button) bindings[4], (TextView) bindings[7]);
        // The -1 is replaced by 2 when invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1;
        ToolbarBaseBinding toolbarBaseBinding = this.toolbarBinding;
        // setContainedBinding only runs when the toolbar slot holds a binding.
        if (toolbarBaseBinding != null) {
            setContainedBinding(toolbarBaseBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Runs last, so the toolbar it invalidates is the one already registered above.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs after the mask is cleared, so changes reported while the toolbar binds set fresh
        // bits.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Falls through to the toolbar only when this mask is 0, and is read outside the lock.
        return this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // The cast precedes the id check, so obj must be a ToolbarBaseBinding for any id.
        ToolbarBaseBinding toolbarBaseBinding = (ToolbarBaseBinding) obj;
        // Only field id 0 sets the 1 bit; other ids return false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
}
