package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import androidx.databinding.DataBindingComponent;

/**
 * Role question binding with no variables. onFieldChange rejects every id, and the mask is written only as 0
 * or 1.
 */
public final class RoleQuestionBinding extends RoleQuestionBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.item_user_role_question_title, 1);
        viewIndexes.put(R.id.spinner_item_user_role_question_dropdown, 2);
    }

    /**
     * No setRootTag or invalidateAll call here, so mDirtyFlags stays 0 and hasPendingBindings() reports false until invalidateAll() runs.
     */
    public RoleQuestionBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView, Spinner spinner) {
        super(bindingComponent, view, constraintLayout, textView, spinner);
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
