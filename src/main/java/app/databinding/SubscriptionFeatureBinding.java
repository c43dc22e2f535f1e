/*
 * Binds one subscription feature row, which has no bound expressions. invalidateAll() sets the
 * flag to 1 and requests a rebind, executeBindings() resets it to 0, and hasPendingBindings()
 * reports whether it is nonzero, each under the instance lock. onFieldChange() ignores every id.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaredex.book.R;

public final class SubscriptionFeatureBinding extends SubscriptionFeatureBindingBase {
    /**
     * Maps ten view ids, five icon and label pairs, to slots 1 through 10, while the base holds
     * only one icon and one label.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewIdMap.put(R.id.iv_subscriptions_unlimited_access, 1);
        sViewIdMap.put(R.id.tv_subscriptions_unlimited_access, 2);
        sViewIdMap.put(R.id.iv_subscriptions_exclusive_soundscapes, 3);
        sViewIdMap.put(R.id.tv_subscriptions_exclusive_soundscapes, 4);
        sViewIdMap.put(R.id.iv_subscriptions_instant_access, 5);
        sViewIdMap.put(R.id.tv_subscriptions_instant_Access, 6);
        sViewIdMap.put(R.id.iv_subscriptions_edu_special_pricing, 7);
        sViewIdMap.put(R.id.tv_subscriptions_edu_special_pricing, 8);
        sViewIdMap.put(R.id.iv_subscriptions_activity_plans, 9);
        sViewIdMap.put(R.id.tv_subscriptions_activity_plans, 10);
    }

    public SubscriptionFeatureBinding(DataBindingComponent bindingComponent, View root,
            ImageView iconImage, TextView labelText) {
        // Passes one icon and one label to the base in that order.
        super(bindingComponent, root, iconImage, labelText);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views are updated, so clearing the flag is the whole rebind.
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
            // Replaces any flag with 1 before requestRebind().
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, Object value) {
        // Returns false for every id, consistent with the zero local fields the base registers.
        return false;
    }
}
