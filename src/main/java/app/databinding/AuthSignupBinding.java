/*
 * Builds a sign-up form binding from an inflated root. mapBindings() collects the root and six
 * id-tagged views into a seven-slot array, the private constructor hands five of them to
 * AuthFormBaseBinding, and invalidateAll() then flags a first rebind. The rebinding methods track
 * one dirty bit and write nothing to the views.
 */
package app.databinding;

import android.view.View;

import com.quaredex.book.R;

import binding.BindingBase;

public final class AuthSignupBinding extends AuthFormBaseBinding  {
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slots in the bindings array. Slot 0 is the root, so these six ids take 1 to 6
        // and the size passed to mapBindings() is 7.
        sViewsWithIds.put(R.id.tv_auth_signup_title, 1);
        sViewsWithIds.put(R.id.etlv_auth_signup_name, 2);
        sViewsWithIds.put(R.id.etlv_auth_signup_email, 3);
        sViewsWithIds.put(R.id.etlv_auth_signup_password, 4);
        sViewsWithIds.put(R.id.btn_auth_signup_sign_up, 5);
        sViewsWithIds.put(R.id.tv_auth_signup_help, 6);
    }

    public AuthSignupBinding(View root) {
        this(root, BindingBase.mapBindings(root, 7, null, sViewsWithIds));
    }

    private AuthSignupBinding(View root, Object[] bindings) {
        // The arguments follow AuthFormBaseBinding's constructor order, not slot order: slots 5,
        // 3, 2, 4, then 6.
        super(null, root
            , (android.widget.Button) bindings[5]
            , (com.quaredex.book.ui.views.EditTextLabeledView) bindings[3]
            , (com.quaredex.book.ui.views.EditTextLabeledView) bindings[2]
            , (com.quaredex.book.ui.views.EditTextLabeledView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The title in slot 1 is only cast into a local and is kept in no field.
        android.widget.TextView tvAuthSignupTitle = (android.widget.TextView) bindings[1];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
                // A new instance goes from its all-ones initial value to 0x1 here, so
                // hasPendingBindings() stays true until executeBindings() resets the flags to 0.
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
