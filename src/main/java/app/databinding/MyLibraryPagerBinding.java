/*
 * Binds the library pager screen, passing the limit-reminder layout, the tab strip, three text
 * views and the ViewPager to MyLibraryPagerBindingBase. The overrides share one dirty flag:
 * invalidateAll sets it to 1 and then calls requestRebind, hasPendingBindings reports whether it
 * is nonzero, and executeBindings clears it without touching the views. No variable can be set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;

public final class MyLibraryPagerBinding extends MyLibraryPagerBindingBase {

    /**
     * Maps six ids, from the limit-reminder layout to the pager, to slots 1 to 6, once at class
     * load.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.cl_my_library_limit_reminder, 1);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_my_library_limit_title, 2);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_my_library_limit_upsell_description, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_my_library_upsell_view_all_plans, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tl_my_library_pager, 5);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.vp_my_library, 6);
    }

    /**
     * Starts at 0, so no bindings are pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    /**
     * The views are forwarded in the order received: reminder layout, tabs, limit title, upsell
     * description, view-all-plans text, pager.
     */
    public MyLibraryPagerBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout limitReminder, TabLayout pagerTabs, TextView limitTitle,
            TextView limitUpsellDescription, TextView viewAllPlans, ViewPager pager) {
        super(bindingComponent, root, limitReminder, pagerTabs, limitTitle, limitUpsellDescription,
                viewAllPlans, pager);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set under the lock before requestRebind, so the pending state is already visible
            // when that call runs.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No id is recognised, so the result is always false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag, leaving the views as they were.
            mDirtyFlags = 0;
        }
    }
}
