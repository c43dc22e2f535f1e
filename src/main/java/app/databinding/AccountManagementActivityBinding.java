/*
 * Completes AbstractAccountManagementBinding with rebinding methods that track a single dirty bit.
 * invalidateAll() sets the bit and requests a rebind, executeBindings() clears it, and no view is
 * written in between. The id-to-slot table is static and public, while the constructor takes its
 * views as arguments and forwards them unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

/**
 * Built from views found elsewhere: the constructor calls neither setRootTag() nor invalidateAll(). mDirtyFlags has no
 * initializer, so it reads 0 and hasPendingBindings() returns false until invalidateAll() is called.
 */
public final class AccountManagementActivityBinding extends AbstractAccountManagementBinding  {
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Eight ids take slots 1 to 8, with slot 0 kept for the root; this class's constructor
        // reads no slots itself.
        sViewsWithIds.put(R.id.cl_account_management_activity_toolbar, 1);
        sViewsWithIds.put(R.id.iv_account_management_activity_back_arrow, 2);
        sViewsWithIds.put(R.id.tv_account_management_activity_title, 3);
        sViewsWithIds.put(R.id.btn_account_management_activity_edit, 4);
        sViewsWithIds.put(R.id.gl_account_management_activity, 5);
        sViewsWithIds.put(R.id.cl_account_management_activity_fragments, 6);
        sViewsWithIds.put(R.id.fcv_account_management_activity_account_details, 7);
        sViewsWithIds.put(R.id.fcv_account_management_activity_edit_account_details, 8);
    }

    public AccountManagementActivityBinding(DataBindingComponent bindingComponent, View root
            , Button editButton
            , ConstraintLayout toolbarLayout
            , ConstraintLayout fragmentsLayout
            , ConstraintLayout detailsLayout
            , FragmentContainerView accountDetailsFragment
            , FragmentContainerView editDetailsFragment
            , ImageView backArrowIcon
            , TextView titleText
            ) {
        super(bindingComponent, root, editButton, toolbarLayout, fragmentsLayout, detailsLayout,
                accountDetailsFragment, editDetailsFragment, backArrowIcon, titleText);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flags and writes nothing to any view.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Example: a freshly built instance reads 0 and returns false; after invalidateAll()
            // it reads 0x1 and returns true until executeBindings() runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // Rejects every field id, so a change notification never marks this binding dirty.
        return false;
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
