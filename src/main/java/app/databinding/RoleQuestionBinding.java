package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import f0.c_2;

/**
 * Role question binding with no variables. T rejects every id, and the mask is written only as 0
 * or 1.
 */
public final class RoleQuestionBinding extends RoleQuestionBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;

    @Override
    public final boolean T(int i, Object obj) {
        return false;
    }

    static {
        viewIndexes.put(R.id.item_user_role_question_title, 1);
        viewIndexes.put(R.id.spinner_item_user_role_question_dropdown, 2);
    }

    /**
     * No V or Q call here, so mDirtyFlags stays 0 and O() reports false until Q() runs.
     */
    public RoleQuestionBinding(c_2 bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView, Spinner spinner) {
        super(bindingComponent, view, constraintLayout, textView, spinner);
    }

    @Override
    public final void L() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean O() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void Q() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        U();
    }
}
