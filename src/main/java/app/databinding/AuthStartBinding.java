/*
 * Maps an inflated auth start root into a six-slot array, passes four of those views to
 * AbstractAuthStartBinding, then flags a first rebind. The binding keeps one dirty bit and writes
 * nothing to its views.
 */
package app.databinding;

import android.view.View;

import com.quaredex.book.R;

import binding.BindingBase;

public final class AuthStartBinding extends AbstractAuthStartBinding  {
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so these five ids take 1 to 5 and mapBindings() is given 6.
        sViewsWithIds.put(R.id.tv_auth_start_title, 1);
        sViewsWithIds.put(R.id.btn_auth_start_login, 2);
        sViewsWithIds.put(R.id.btn_auth_start_signup, 3);
        sViewsWithIds.put(R.id.btn_auth_start_enter_code, 4);
        sViewsWithIds.put(R.id.tv_auth_start_policy, 5);
    }

    public AuthStartBinding(View root) {
        this(root, BindingBase.mapBindings(root, 6, null, sViewsWithIds));
    }

    private AuthStartBinding(View root, Object[] bindings) {
        // Example of the reordering: enterCodeButton gets slot 4 (btn_auth_start_enter_code),
        // loginButton slot 2, signupButton slot 3 and policyText slot 5.
        super(null, root
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        android.widget.TextView tvAuthStartTitle = (android.widget.TextView) bindings[1];
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after the super call has stored the views. It overwrites the all-ones initial
        // mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
