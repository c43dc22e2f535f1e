/*
 * Binds the account creation prompt screen, whose only data-driven part is the included book cover
 * header binding. invalidateAll, hasPendingBindings and executeBindings each update this binding's
 * own dirty bits under its lock and then pass the same step on to headerBinding. onFieldChange
 * records a change reported for local field 0. The static tables give the slots for the include
 * and for each view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

/**
 * Binding whose only bound content is the included headerBinding. Every step is
 * forwarded to that child.
 */
public final class AccountCreationPromptBinding extends AbstractBookListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Nine binding slots: the view in slot 0 hosts one include of
        // view_book_covers_background_opaque_bottom, and that include's binding goes in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[] {"view_book_covers_background_opaque_bottom"},
                new int[] {1},
                new int[] {R.layout.view_book_covers_background_opaque_bottom});
        // Maps each view id to a slot from 2 through 8, after slot 0 and the include's slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_account_creation_prompt_fragment_close, 2);
        sViewsWithIds.put(R.id.cl_account_creation_prompt_fragment_main, 3);
        sViewsWithIds.put(R.id.rv_account_creation_prompt_fragment_labels, 4);
        sViewsWithIds.put(R.id.tv_account_creation_prompt_fragment_title, 5);
        sViewsWithIds.put(R.id.tv_account_creation_prompt_fragment_description, 6);
        sViewsWithIds.put(R.id.btn_account_creation_prompt_fragment_create_account, 7);
        sViewsWithIds.put(R.id.btn_account_creation_prompt_fragment_log_in, 8);
    }

    /**
     * Bit 0x2 marks a full rebind and bit 0x1 a header change. The value starts at 0 because this
     * constructor never calls invalidateAll.
     */
    public long mDirtyFlags;

    public AccountCreationPromptBinding(DataBindingComponent bindingComponent,
            View root, Button btnAccountCreationPromptFragmentCreateAccount,
            Button btnAccountCreationPromptFragmentLogIn, BookCoverCardBaseBinding headerBinding,
            ImageView ivAccountCreationPromptFragmentClose, RecyclerView rvAccountCreationPromptFragmentLabels,
            TextView textView) {
        super(bindingComponent, root, btnAccountCreationPromptFragmentCreateAccount,
                btnAccountCreationPromptFragmentLogIn, headerBinding,
                ivAccountCreationPromptFragmentClose, rvAccountCreationPromptFragmentLabels, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The bits are replaced, not ORed, so a pending 0x1 becomes part of the full rebind.
            mDirtyFlags = 0x02L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0x00L) return true;
        }
        // Pending work in the header counts as pending here even when this binding's own bits are
        // 0.
        if (headerBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast runs before the id check, so any object that is not a BookCoverCardBaseBinding
        // throws here. Example: a change on field 0 after invalidateAll turns 0x2 into 0x3.
        BookCoverCardBaseBinding changedBinding = (BookCoverCardBaseBinding) object;
        if (localFieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
}
