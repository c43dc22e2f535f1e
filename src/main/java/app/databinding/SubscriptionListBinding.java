package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quaredex.book.R;

/**
 * Bit 1 of dirtyFlags marks a change in the included price item; bit 2 marks a full rebind from
 * Q().
 */
public final class SubscriptionListBinding extends SubscriptionItemBindingBase {
    public static final com.google.protobuf.F1_2 sIncludes;
    public static final SparseIntArray sViewIdMap;
    public long dirtyFlags = -1L;

    static {
        // 4 is one more than the highest slot, 3.
        sIncludes = new com.google.protobuf.F1_2(4);
        // Slot 1 holds the included price item, which the constructor casts to
        // SubscriptionOfferBindingBase.
        sIncludes.O(0, new int[]{1},
                new int[]{R.layout.item_subscription_product},
                new String[]{
                        "item_subscription_product"});
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.gl_item_subscription_product_shelf, 2);
        sViewIdMap.put(R.id.tv_subscriptions_banner, 3);
    }

    public SubscriptionListBinding(View root) {
        this(root, f0.g_2.S(root, 4, sIncludes, sViewIdMap));
    }

    private SubscriptionListBinding(View root, Object[] originalBindings) {
        super(null, root, (SubscriptionOfferBindingBase) originalBindings[1],
                (TextView) originalBindings[3]);
        Guideline guideline = (Guideline) originalBindings[2];
        // Linked back to this binding only when the included binding is present.
        if (priceItemBinding != null) {
            priceItemBinding.n = this;
        }
        ((ConstraintLayout) originalBindings[0]).setTag(null);
        V(root);
        Q();
    }

    @Override
    public void L() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        priceItemBinding.M();
    }

    @Override
    public boolean O() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (priceItemBinding.O()) {
            return true;
        }
        return false;
    }

    @Override
    public void Q() {
        synchronized (this) {
            // Replaces any pending bit 1 with 2. Q() is then passed to the price item before U().
            dirtyFlags = 2L;
        }
        priceItemBinding.Q();
        U();
    }

    @Override
    public boolean T(int bindingId, Object value) {
        SubscriptionOfferBindingBase changedBinding = (SubscriptionOfferBindingBase) value;
        if (bindingId == 0) {
            // The included price item layout changed
            synchronized (this) {
                // ORed so that a pending full rebind stays: 2 | 1 = 3.
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
