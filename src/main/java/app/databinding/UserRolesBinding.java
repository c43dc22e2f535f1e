/*
 * Concrete user-roles binding built from a view tree. The public constructor maps ids into 6 slots
 * with no includes, the private one casts slots into the base fields, and invalidateAll runs once
 * at the end so the binding starts pending. Its one dirty-flag word is set to 1 by invalidateAll
 * and cleared by executeBindings, and onFieldChange never marks it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import binding.BindingBase;

public final class UserRolesBinding extends UserRolesBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.cl_fragment_user_roles, 1);
        sViewsWithIds.put(R.id.tv_fragment_user_roles_welcome_title, 2);
        sViewsWithIds.put(R.id.tv_fragment_user_roles_tell_us_about, 3);
        sViewsWithIds.put(R.id.rv_fragment_user_roles_questions, 4);
        sViewsWithIds.put(R.id.btn_fragment_user_roles_next, 5);
    }

    public UserRolesBinding(View view) {
        // null is passed for includes, since this layout has no included-layout table. 6 is one
        // past 5, the largest id slot.
        this(view, BindingBase.mapBindings(view, 6, null, sViewsWithIds));
    }

    private UserRolesBinding(View view, Object[] views) {
        // views[0] is cast to NestedScrollView below, so the layout root must have that type or
        // construction throws ClassCastException.
        super(null, view, (Button) views[5], (ConstraintLayout) views[1], (RecyclerView) views[4], (TextView) views[2]);
        TextView tellUsAboutText = (TextView) views[3];
        // -1 sets every bit until invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1L;
        ((NestedScrollView) views[0]).setTag(null);
        // Tagging comes before invalidateAll, so the first rebind is requested only after the root
        // carries this binding.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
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
            // For example, after construction the flags are 1 and hasPendingBindings returns true.
            // executeBindings then brings them to 0, and hasPendingBindings returns false.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        return false;
    }
}
