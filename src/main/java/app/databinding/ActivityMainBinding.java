/*
 * Concrete main-screen binding whose only state is one dirty-flag word. invalidateAll sets the
 * word to 1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero. No variables or child bindings are bound, so onFieldChange always
 * returns false and nothing but invalidateAll marks the binding pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class ActivityMainBinding extends ActivityMainBaseBinding {
    /**
     * Maps seven view ids to indexes 1 through 7. The constructor below takes its views as
     * arguments and does not pass this table to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.nav_host_fragment_main_activity, 1);
        sViewsWithIds.put(R.id.snack_bar_container, 2);
        sViewsWithIds.put(R.id.navigation, 3);
        sViewsWithIds.put(R.id.loading_screen, 4);
        sViewsWithIds.put(R.id.iv_activity_main_splash_screen_nfx_mic, 5);
        sViewsWithIds.put(R.id.iv_activity_main_splash_screen_nfx_name, 6);
        sViewsWithIds.put(R.id.pb_activity_main_splash_screen, 7);
    }

    public ActivityMainBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout, ConstraintLayout contentLayout, BottomNavigationView bottomNavigation) {
        super(component, root, rootLayout, contentLayout, bottomNavigation);
    }

    @Override
    public final void executeBindings() {
        // Clearing under the same lock that hasPendingBindings reads under means a check on
        // another thread sees either the old word or 0, never a torn long.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        return false;
    }
}
