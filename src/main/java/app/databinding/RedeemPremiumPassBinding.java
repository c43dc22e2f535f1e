/*
 * Binding for the premium pass redeem popup that keeps the key input in step with the view model's
 * key LiveData. invalidateAll sets bit 0x4, and a change to the registered LiveData arrives as
 * field 0 and sets 0x1. executeBindings clears the flags. On any bit of 0x7 it re-registers the
 * LiveData, reads the key and writes it to the input; only on 0x4 does it attach
 * mTextChangeCallback as the input's text watcher.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;
import app.callbacks.TextChangeCallback;
import app.premiumpass.RedeemPassViewModel;

public final class RedeemPremiumPassBinding extends BaseRedeemPassBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Assigns slots 2 to 7. Slot 0, a ConstraintLayout, and slot 1, the key input, are read by
        // position but have no entry.
        sViewsWithIds.put(R.id.cl_premium_pass_progress_bar_container, 2);
        sViewsWithIds.put(R.id.pb_redeem_premium_pass_popup, 3);
        sViewsWithIds.put(R.id.img_premium_pass_key_popup_nfx_icon, 4);
        sViewsWithIds.put(R.id.tv_premium_pass_key_popup_title, 5);
        sViewsWithIds.put(R.id.btn_premium_pass_key_popup_cancel, 6);
        sViewsWithIds.put(R.id.btn_premium_pass_key_popup_continue, 7);
    }
    /**
     * Created by the field initializer, which runs after super returns and before the constructor
     * body, so it exists before invalidateAll schedules its attachment.
     */
    public final TextChangeCallback mTextChangeCallback = new TextChangeCallback(this, 12);
    public long mDirtyFlags = -1L;


    /**
     * Constructor del Binding.
     * @param root root View.
     */
    public RedeemPremiumPassBinding(View root) {
        this(root, BindingBase.mapBindings(root, 8 , null, sViewsWithIds));
    }

    private RedeemPremiumPassBinding(View root, Object[] bindings) {
        super(null, root, ((Button) bindings[6]),
                ((Button) bindings[7]),
                ((ConstraintLayout) bindings[2]),
                ((EditText) bindings[1]));
        ImageView iconView = (ImageView) bindings[4];
        ProgressBar progressBar = (ProgressBar) bindings[3];
        TextView titleView = (TextView) bindings[5];
        // Slot 1 is the EditText handed to super, so its tag is cleared through the passKeyInput
        // field.
        this.passKeyInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Evalúa Binding Expressions.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RedeemPassViewModel viewModel = this.viewModel;
        long passKeyDirty = dirtyFlags & 0x7L;
        String passKeyText = null;
        if (passKeyDirty != 0) {
            androidx.lifecycle.MutableLiveData viewModelPassKey;
            if (viewModel != null) {
                viewModelPassKey = viewModel.getApiKey();
            } else {
                viewModelPassKey = null;
            }
            // Registers under id 0, the id that onFieldChange handles, so a change reported for it
            // reaches onChangeViewModelPassKey. A null view model passes null here and leaves the
            // text null.
            updateLiveDataRegistration(0, viewModelPassKey);
            if (viewModelPassKey != null) {
                passKeyText = (String) viewModelPassKey.getValue();
            }
        }
        if (passKeyDirty != 0) {
            TextViewBindingAdapter.setText(this.passKeyInput, passKeyText);
        }
        // Only the full invalidation bit attaches the watcher. After invalidateAll, flags 0x4 run
        // both branches; a key change alone (0x1) rewrites the text without re-adding the watcher.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passKeyInput, null, null, null, mTextChangeCallback);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast comes before the switch, so object must be a MutableLiveData or null whatever
        // the id; only id 0 returns true.
        androidx.lifecycle.MutableLiveData viewModelPassKey = (androidx.lifecycle.MutableLiveData) object;
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPassKey();
        }
        return false;
    }
    private boolean onChangeViewModelPassKey() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

}
