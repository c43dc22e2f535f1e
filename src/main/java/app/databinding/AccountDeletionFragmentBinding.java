/*
 * Binding for the account deletion screen that has no binding expressions. The constructor hands
 * the fragment container and the progress bar container to FragmentHostBaseBinding. The dirty flag
 * only records that a rebind was requested: invalidateAll sets it and calls requestRebind,
 * hasPendingBindings reports it, and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class AccountDeletionFragmentBinding extends FragmentHostBaseBinding  {

    /**
     * Maps each view id to a slot in a bindings array, here slots 1 to 3; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_account_deletion_progress_bar_container, 1);
        sViewsWithIds.put(R.id.pb_account_deletion_pass_popup, 2);
        sViewsWithIds.put(R.id.account_deletion_fragment_container, 3);
    }
    /**
     * Has no initializer, and this constructor does not call invalidateAll, so a new instance
     * reports no pending bindings until invalidateAll runs.
     */
    public long mDirtyFlags;


    /**
     * Evalúa Binding Expressions.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Indica si hay pendientes o no Binding Expressions.
     * @return false si no hay pendientes, true si sí.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marca todo el Binding como inválido.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        return false;
    }

    public AccountDeletionFragmentBinding(DataBindingComponent bindingComponent, final View root, final FragmentContainerView accountDeletionFragmentContainer, final ConstraintLayout clAccountDeletionProgressBarContainer) {
        super(bindingComponent, root, accountDeletionFragmentContainer, clAccountDeletionProgressBarContainer);
    }
}
