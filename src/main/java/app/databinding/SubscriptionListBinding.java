/*
 * Binds a subscription list entry whose bound content is the included item_subscription_product
 * layout. The constructor maps four slots, registers the price item as a contained binding when it
 * is present, and then invalidates itself. invalidateAll() marks this binding and the price item,
 * executeBindings() clears its flags and runs the price item's bindings, and hasPendingBindings()
 * checks both. onFieldChange() sets bit 1 when field 0, the price item, changes.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quaredex.book.R;

/**
 * Bit 1 of dirtyFlags marks a change in the included price item; bit 2 marks a full rebind from
 * invalidateAll().
 */
public final class SubscriptionListBinding extends SubscriptionItemBindingBase {
    /**
     * Slot 0, the root, contains the included item_subscription_product, and its binding is stored
     * at slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the guideline to slot 2 and the banner text to slot 3.
     */
    public static final SparseIntArray sViewIdMap;
    /**
     * -1 has every bit set until the constructor's invalidateAll() replaces it with 2.
     */
    public long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{
                        "item_subscription_product"}, new int[]{1},
                new int[]{R.layout.item_subscription_product});
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.gl_item_subscription_product_shelf, 2);
        sViewIdMap.put(R.id.tv_subscriptions_banner, 3);
    }

    public SubscriptionListBinding(View root) {
        this(root, BindingBase.mapBindings(root, 4, sIncludes, sViewIdMap));
    }

    private SubscriptionListBinding(View root, Object[] originalBindings) {
        // Slot 1 becomes priceItemBinding and slot 3 becomes bannerText.
        super(null, root, (SubscriptionOfferBindingBase) originalBindings[1],
                (TextView) originalBindings[3]);
        Guideline guideline = (Guideline) originalBindings[2];
        // setContainedBinding links the price item to this binding, and only a non-null one is
        // linked.
        if (priceItemBinding != null) {
            setContainedBinding(priceItemBinding);
        }
        ((ConstraintLayout) originalBindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs after the own flags are cleared, so the price item's bindings execute even when
        // only bit 1 was set.
        executeBindingsOn(priceItemBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // For example, own flags 0 with a price item flag of 1 still gives true.
        if (priceItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with 2. invalidateAll() is then passed to the price item before requestRebind().
            dirtyFlags = 2L;
        }
        priceItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int bindingId, Object value) {
        // The cast happens before the id check, so a non-null value of another type throws
        // ClassCastException for any id.
        SubscriptionOfferBindingBase changedBinding = (SubscriptionOfferBindingBase) value;
        if (bindingId == 0) {
            // The included price item layout changed
            synchronized (this) {
                // ORed so that a pending 2 survives: 2 | 1 = 3.
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
