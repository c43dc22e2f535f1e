/*
 * Binds the upsell layout, which has no bound expressions. It keeps one dirty flag, set to 1 by
 * invalidateAll() and cleared by executeBindings(), both under the instance lock.
 * hasPendingBindings() reports a nonzero flag, and onFieldChange() ignores every id.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaredex.book.R;

/**
 * Binding for the upsell layout. AccountDetailsBinding forwards its invalidateAll() and hasPendingBindings() calls here and
 * runs its bindings (executeBindingsOn) from executeBindings().
 */
public final class ReadActivityUpsellBinding extends MultiViewBaseBinding {
    /**
     * Maps seven view ids, the title, description, plan and trial texts and the two buttons, to
     * slots 1 through 7.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewIdMap.put(R.id.tv_read_activity_upsell_title, 1);
        sViewIdMap.put(R.id.tv_read_activity_upsell_description, 2);
        sViewIdMap.put(R.id.tv_read_activity_upsell_featured_plan, 3);
        sViewIdMap.put(R.id.tv_read_activity_upsell_free_trial, 4);
        sViewIdMap.put(R.id.tv_read_activity_upsell_free_trial_cancel_period, 5);
        sViewIdMap.put(R.id.btn_read_activity_upsell_subscribe, 6);
        sViewIdMap.put(R.id.btn_read_activity_upsell_view_all_plans, 7);
    }

    /**
     * Passes the two buttons and four texts to MultiViewBaseBinding in the order given.
     */
    public ReadActivityUpsellBinding(DataBindingComponent bindingComponent, View root,
            Button firstButton, Button secondButton, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText) {
        super(bindingComponent, root, firstButton, secondButton, firstText, secondText, thirdText,
                fourthText);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 before requestRebind() lets the parent's hasPendingBindings() see work
            // here even when the parent's own flags are 0.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object value) {
        // Returns false for every id, so nothing observed here feeds back into the flag.
        return false;
    }
}
