/*
 * Maps the subscription notice layout by index and hands its manage and OK buttons to
 * ContentSelector, keeping a mask that only records whether a rebind is pending. The constructor
 * finishes with invalidateAll, and executeBindings only resets the mask, with no view written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import binding.BindingBase;

/**
 * Subscription notice binding with no variables. onFieldChange returns false for every id, so only invalidateAll marks it
 * dirty.
 */
public final class AccountDeletionSubscriptionBinding extends ContentSelector {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        // Child views use indexes 1 to 5, and index 0 is left for the root ConstraintLayout read
        // in the private constructor.
        viewIndexes.put(R.id.img_account_deletion_subscription_credit_card, 1);
        viewIndexes.put(R.id.tv_account_deletion_subscription_title, 2);
        viewIndexes.put(R.id.tv_account_deletion_subscription_description, 3);
        viewIndexes.put(R.id.btn_account_deletion_subscription_manage, 4);
        viewIndexes.put(R.id.btn_account_deletion_subscription_ok, 5);
    }

    public AccountDeletionSubscriptionBinding(View view) {
        // The 6 slots cover the root at 0 plus the five mapped child indexes.
        this(view, BindingBase.mapBindings(view, 6, null, viewIndexes));
    }

    private AccountDeletionSubscriptionBinding(View view, Object[] bindings) {
        // bindings[4] is the manage button and bindings[5] the OK button, matching
        // ContentSelector's manageButton, okButton parameter order.
        super(null, view, (Button) bindings[4], (Button) bindings[5]);
        // invalidateAll() below replaces this with 1.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // executeBindings ignores the mask's value, and hasPendingBindings only tests it
            // against 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
