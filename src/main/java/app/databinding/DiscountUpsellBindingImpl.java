/*
 * Keeps a dirty-flag word for the upsell popup and hands the binding work to the included
 * cover-background binding. The static tables give the layout 13 slots and name the included
 * layout and the views that carry ids. invalidateAll marks this binding and the child,
 * executeBindings clears this binding's flags and then runs the child, and hasPendingBindings is
 * true while either one has work. The static inflate builds the popup from its layout.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import com.quaredex.book.R;

public final class DiscountUpsellBindingImpl extends DiscountUpsellBindingBase {
	
	/**
	 * invalidateAll sets the value 2 and a change on local field 0 sets the value 1; within this
	 * class only executeBindings clears it.
	 */
	public long dirtyFlags;
	
	public static final ViewDataBinding.IncludedLayouts includedLayouts;
	public static final SparseIntArray viewsWithIds;
	
	static {
		// Thirteen slots, indices 0 to 12: the root's include sits at index 1, and viewsWithIds
		// covers indices 2 to 12.
		includedLayouts = new ViewDataBinding.IncludedLayouts(13);
		String[] coversBackgroundNames = {"view_book_covers_background_opaque_bottom"};
		includedLayouts.setIncludes(0, coversBackgroundNames, new int[]{1},
				new int[]{R.layout.view_book_covers_background_opaque_bottom});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.iv_discount_subscription_upsell_close, 2);
		// Indices 3, 4 and 5 (the main container, the progress-bar container and the progress bar)
		// are mapped here, but DiscountUpsellBindingBase has no field for them.
		viewsWithIds.put(R.id.cl_popup_discount_subscription_main, 3);
		viewsWithIds.put(R.id.cl_discount_subscription_upsell_progress_bar_container, 4);
		viewsWithIds.put(R.id.pb_discount_subscription_upsell_fragment, 5);
		viewsWithIds.put(R.id.rv_discount_subscription_offer_upsell_labels, 6);
        viewsWithIds.put(R.id.tv_discount_subscription_upsell_title, 7);
		viewsWithIds.put(R.id.tv_discount_subscription_upsell_description, 8);
        viewsWithIds.put(R.id.rv_discount_subscription_offer_upsell_bullets, 9);
        viewsWithIds.put(R.id.btn_discount_subscription_upsell_try_and_subscribe, 10);
        viewsWithIds.put(R.id.tv_discount_subscription_terms, 11);
		viewsWithIds.put(R.id.btn_discount_subscription_upsell_view_all, 12);
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0L;
		}
		executeBindingsOn(backgroundBinding);
	}
	
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
        if(backgroundBinding.hasPendingBindings()) return true;
		return false;
	}
	
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}
		// The child is invalidated before requestRebind, so the rebind that follows finds it
		// pending too.
		backgroundBinding.invalidateAll();
		requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(int localFieldId, Object object) {
		// The cast comes before the id check, so the object passed must be a
		// BookCoverCardBaseBinding or null for any id.
		BookCoverCardBaseBinding coverCardBinding = (BookCoverCardBaseBinding) object;
		boolean changed;
		if (localFieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 1L;
				changed = true;
			}
		} else {
			changed = false;
		}
		return changed;
	}

	public DiscountUpsellBindingImpl(DataBindingComponent bindingComponent, View root, Button tryAndSubscribeButton,
									 Button viewAllButton, BookCoverCardBaseBinding backgroundBinding_,
									 ImageView closeButton, RecyclerView labelsList, RecyclerView bulletsList,
									 TextView titleView_, TextView descriptionView,
									 TextView termsView) {
		// Adds no fields of its own; every view reference lives in DiscountUpsellBindingBase and
		// arrives there in that class's positional order.
		super(bindingComponent, root, tryAndSubscribeButton, viewAllButton, backgroundBinding_, closeButton,
                labelsList, bulletsList, titleView_, descriptionView, termsView);
    }

    /** Inflates popup_recommended_subscription_offer into parent (attached or not) and returns its binding. */
    public static DiscountUpsellBindingImpl inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.popup_recommended_subscription_offer, parent, attachToParent, null);
    }
}
