/*
 * Concrete binding for activity_subscription_purchase. It resolves the layout into a 9-slot array,
 * passes five of those slots to SubscriptionsBaseBinding, and registers the included book-covers
 * background binding as a child. The last step of construction marks the instance with 2 and
 * requests a rebind. Afterwards, field 0 ORs in 1, executeBindings clears the flags and then runs
 * the child, and pending work is reported if either object has any.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.quaredex.book.R;

import binding.BindingBase;

public final class SubscriptionsBinding2 extends SubscriptionsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(9);
        includes = layouts;
        String[] strArr = new String[1];
        strArr[0] = "view_book_covers_background_opaque_bottom";
        // The background include under slot 0 is stored as a binding in slot 1; 9 slots in all,
        // matching the count given to mapBindings.
        layouts.setIncludes(0, strArr, new int[]{1}, new int[]{R.layout.view_book_covers_background_opaque_bottom});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Views take slots 2 to 8; slots 3, 5 and 7 are mapped but not kept in any field.
        sparseIntArray.put(R.id.cl_subscriptions_progress_bar_container, 2);
        viewsWithIds.put(R.id.pb_subscriptions_activity, 3);
        viewsWithIds.put(R.id.iv_subscription_purchase_close_btn, 4);
        viewsWithIds.put(R.id.cl_subscription_purchase_activity_fragment_container, 5);
        viewsWithIds.put(R.id.fcv_subscriptions, 6);
        viewsWithIds.put(R.id.fcv_subscription_classroom, 7);
        viewsWithIds.put(R.id.tv_subscription_restore_purchases, 8);
    }

    public SubscriptionsBinding2(View view) {
        this(view, BindingBase.mapBindings(view, 9, includes, viewsWithIds));
    }

    // Receives the views already mapped from the layout, so they can be passed to the superclass
    private SubscriptionsBinding2(View view, Object[] os) {
        // Slot order is not field order: os[1], the included background binding, goes into
        // purchaseCloseButton, and os[4], the iv_subscription_purchase_close_btn image, goes into
        // progressBar.
        super(null, view, (ConstraintLayout) os[2], (FragmentContainerView) os[6], (BookCoverCardBaseBinding) os[1], (ImageView) os[4], (TextView) os[8]);
        // -1 sets every bit; the closing invalidateAll call narrows it to 2.
        this.dirtyFlags = -1;
        BookCoverCardBaseBinding bookCoverCardBaseBinding = this.purchaseCloseButton;
        if (bookCoverCardBaseBinding != null) {
            setContainedBinding(bookCoverCardBaseBinding);
        }
        ((ConstraintLayout) os[0]).setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The child's pass runs after this object's flags are zeroed, so a change made during it
        // leaves a fresh bit.
        executeBindingsOn(this.purchaseCloseButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The child is invalidated before requestRebind so the scheduled pass covers both.
        this.purchaseCloseButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Only reached when this object's flags are 0; the child is asked outside this monitor.
        return this.purchaseCloseButton.hasPendingBindings();
    }

    /** Inflates activity_subscription_purchase on its own and returns its binding. */
    public static SubscriptionsBinding2 inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the returned root detached for the caller
        // to place.
        return inflateInternal(inflater, R.layout.activity_subscription_purchase, null, false, null);
    }
}
