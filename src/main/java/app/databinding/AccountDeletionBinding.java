package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaredex.book.R;
import app.callbacks.TextChangeCallback;
import binding.BindingBase;
import viewmodels.AccountDeletionViewModel;

/**
 * Binds the view model's state text into the input field. Dirty bits: onFieldChange sets 1 for variable 0, invalidateAll
 * sets 4, and executeBindings treats any of 1, 2 or 4 as a text change.
 */
public final class AccountDeletionBinding extends DialogInputBindingBase {
    public static final SparseIntArray viewIndexes;
    public final TextChangeCallback inputListener;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.img_account_deletion_nfx_icon, 2);
        viewIndexes.put(R.id.tv_account_deletion_title, 3);
        viewIndexes.put(R.id.tv_account_deletion_description, 4);
        viewIndexes.put(R.id.til_account_deletion_input_container, 5);
        viewIndexes.put(R.id.btn_account_deletion_cancel, 6);
        viewIndexes.put(R.id.btn_account_deletion_confirm, 7);
    }

    public AccountDeletionBinding(View view) {
        // The array has 8 slots. Slots 2 to 7 come from viewIndexes, slot 0 is the root layout and
        // slot 1 is the input field.
        this(view, BindingBase.mapBindings(view, 8, null, viewIndexes));
    }

    private AccountDeletionBinding(View view, Object[] bindings) {
        super(null, view, (Button) bindings[6], (Button) bindings[7], (TextInputEditText) bindings[1], (TextInputLayout) bindings[5]);
        // Built before setRootTag(view) and invalidateAll(), so it already exists when executeBindings attaches it.
        this.inputListener = new TextChangeCallback(this, 7);
        // invalidateAll() below replaces this with 4, so the first executeBindings pass sees only bit 4 and rebinds both
        // text and listener.
        this.mDirtyFlags = -1;
        this.inputEditText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        MutableLiveData liveData;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AccountDeletionViewModel accountDeletionViewModel = this.callback;
        String text = null;
        // Example: onFieldChange(0, vm) after the first pass leaves flags at 1. Then 1 & 7 = 1 rebinds the
        // text, and 1 & 4 = 0 leaves the listener alone.
        long stateDirty = dirtyFlags & 7;
        if (stateDirty != 0) {
            // A null view model gives null live data and null text, and updateLiveDataRegistration still receives the null.
            if (accountDeletionViewModel != null) {
                liveData = accountDeletionViewModel.getState();
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                text = (String) liveData.getValue();
            }
        }
        if (stateDirty != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, text);
        }
        // Only invalidateAll sets bit 4, so the listener is reattached only after invalidateAll.
        if ((dirtyFlags & 4) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, this.inputListener);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
