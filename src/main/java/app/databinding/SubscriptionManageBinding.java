/*
 * Binds the subscription management screen. It resolves activity_subscription_manage into a
 * 20-slot array, hands the slots the superclass keeps to ContentBaseBinding2, and links the
 * included toolbar binding as a child. Construction ends with invalidateAll, so a new instance
 * starts with 2 in dirtyFlags and a rebind requested. After that, field 0 changes OR in 1,
 * executeBindings clears the flags and runs the toolbar binding, and hasPendingBindings checks
 * this object first and the toolbar second.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class SubscriptionManageBinding extends ContentBaseBinding2 {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // Sized 20 to match the slot count the public constructor passes to mapBindings; the two
        // must agree or slots would be missing.
        includes = new ViewDataBinding.IncludedLayouts(20);
        String[] strArr = new String[1];
        strArr[0] = "toolbar";
        // The include named toolbar, found under the view in slot 0, is placed in slot 1 as a
        // binding object rather than a view.
        includes.setIncludes(0, strArr, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Ids fill slots 2 to 19; slots 3, 6, 7 and 14 to 19 are resolved but never passed to the
        // superclass.
        sparseIntArray.put(R.id.cl_subscription_manage_classroom, 2);
        viewsWithIds.put(R.id.tv_subscription_manage_classroom_title, 3);
        viewsWithIds.put(R.id.tv_subscription_manage_classroom_name, 4);
        viewsWithIds.put(R.id.btn_subscription_manage_classroom_edit_name, 5);
        viewsWithIds.put(R.id.tv_subscription_manage_invite_students_title, 6);
        viewsWithIds.put(R.id.tv_subscription_manage_invite_students_description, 7);
        viewsWithIds.put(R.id.btn_subscription_manage_classroom_pass, 8);
        viewsWithIds.put(R.id.pb_subscription_manage, 9);
        viewsWithIds.put(R.id.tv_subscription_manage_subscription_action, 10);
        viewsWithIds.put(R.id.tv_subscription_manage_through_service, 11);
        viewsWithIds.put(R.id.iv_subscription_manage_subscription_arrow, 12);
        viewsWithIds.put(R.id.cl_subscription_manage_sso_info, 13);
        viewsWithIds.put(R.id.tv_subscription_manage_sso_your_district_title, 14);
        viewsWithIds.put(R.id.tv_subscription_manage_sso_your_district_value, 15);
        viewsWithIds.put(R.id.tv_subscription_manage_sso_your_schools_title, 16);
        viewsWithIds.put(R.id.rv_subscription_manage_sso_your_schools_value, 17);
        viewsWithIds.put(R.id.tv_subscription_manage_sso_your_classrooms_title, 18);
        viewsWithIds.put(R.id.rv_subscription_manage_sso_your_classrooms_value, 19);
    }

    public SubscriptionManageBinding(View view) {
        // mapBindings walks the inflated tree and returns an Object array indexed by the slots
        // declared above, which the private constructor unpacks.
        this(view, BindingBase.mapBindings(view, 20, includes, viewsWithIds));
    }

    // Receives the views already mapped from the layout, so they can be passed to the superclass
    private SubscriptionManageBinding(View view, Object[] os) {
        // Each cast must match the view type at its slot: for example, os[5], the classroom
        // edit-name button, becomes the first Button, and os[8], the classroom pass button,
        // becomes the second.
        super(null, view, (Button) os[5], (Button) os[8], (ConstraintLayout) os[2], (ConstraintLayout) os[13], (ToolbarBaseBinding) os[1], (ImageView) os[12], (ProgressBar) os[9], (TextView) os[4], (TextView) os[10], (TextView) os[11]);
        // -1 sets every bit until the invalidateAll call at the end narrows it to 2.
        this.dirtyFlags = -1;
        ToolbarBaseBinding toolbarBaseBinding = this.toolbarBinding;
        if (toolbarBaseBinding != null) {
            setContainedBinding(toolbarBaseBinding);
        }
        ((ConstraintLayout) os[0]).setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Flags are reset before the toolbar's pass, so changes made during that pass set new
        // bits.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The toolbar is invalidated before requestRebind so the scheduled pass covers both this
        // object and its child.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this object's own flags are 0, and queried after the monitor is
        // released.
        return this.toolbarBinding.hasPendingBindings();
    }

    /** Inflates activity_subscription_manage on its own and returns its binding. */
    public static SubscriptionManageBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root belongs to no view group
        // and the caller must place it.
        return inflateInternal(inflater, R.layout.activity_subscription_manage, null, false, null);
    }
}
