/*
 * Maps the result layout's root and five child views by index and hands the child views to
 * AccountDeletionResultBaseBinding. Its mask only records whether a rebind is pending, and
 * executeBindings resets it without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import binding.BindingBase;

/**
 * Result screen binding with no variables. onFieldChange rejects every id, so only invalidateAll ever marks it dirty.
 */
public final class AccountDeletionResultBinding extends AccountDeletionResultBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        // Child views take indexes 1 to 5, and index 0 is the root ConstraintLayout, which the
        // private constructor reads directly.
        viewIndexes.put(R.id.img_account_deletion_success, 1);
        viewIndexes.put(R.id.img_account_deletion_failure, 2);
        viewIndexes.put(R.id.tv_account_deletion_title, 3);
        viewIndexes.put(R.id.tv_account_deletion_description, 4);
        viewIndexes.put(R.id.btn_account_deletion_result_ok, 5);
    }

    public AccountDeletionResultBinding(View view) {
        // The 6 passed here covers index 0 for the root plus the five indexes in viewIndexes.
        this(view, BindingBase.mapBindings(view, 6, null, viewIndexes));
    }

    private AccountDeletionResultBinding(View view, Object[] bindings) {
        super(null, view, (Button) bindings[5], (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        // invalidateAll() below replaces this with 1, so hasPendingBindings() is true until the first executeBindings pass clears it.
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
            // Any nonzero value would serve, because executeBindings never reads the mask and
            // hasPendingBindings only compares it with 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
