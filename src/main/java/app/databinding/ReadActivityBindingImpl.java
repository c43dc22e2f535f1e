/*
 * Builds the read screen's binding from a root that is already inflated. The static tables lay out
 * 27 slots, mapBindings fills an array from the root, and the private constructor casts each slot
 * into the base fields. All binding work goes to the four included bindings; this class keeps one
 * flag word, passes invalidateAll and executeBindings on to the children, and reports pending work
 * if it or any child has some. The constructor ends with invalidateAll, so every new instance
 * starts with a rebind requested.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import binding.BindingBase;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quaredex.book.R;

public final class ReadActivityBindingImpl extends ReadActivityBindingBase {

	public static final ViewDataBinding.IncludedLayouts includedLayouts;
	public static final SparseIntArray viewsWithIds;
	/**
	 * Starts with every bit set, and the constructor's invalidateAll then replaces it with 32;
	 * either way hasPendingBindings is true until the first executeBindings.
	 */
	public long dirtyFlags = -1L;

	static {
		// Slots 0 to 26: slots 1, 2 and 3 are the containers that hold includes, 4 to 7 are the
		// included bindings, and 8 to 26 come from viewsWithIds below.
		includedLayouts = new ViewDataBinding.IncludedLayouts(27);
		String[] resourcesNames = {"view_book_resources"};
		// The view in slot 1, cast to CoordinatorLayout in the constructor, holds
		// view_book_resources at slot 7.
		includedLayouts.setIncludes(1, resourcesNames, new int[]{7},
				new int[]{R.layout.view_book_resources});
		String[] includesPho1 = {"item_book_base", "view_read_activity_debug"};
		includedLayouts.setIncludes(2,
				includesPho1, new int[]{4, 5},
				new int[]{R.layout.item_book_base, R.layout.view_read_activity_debug});
		String[] includesPho2 = {"view_read_activity_upsell"};
		includedLayouts.setIncludes(3,
				includesPho2, new int[]{6}, new int[]{R.layout.view_read_activity_upsell});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.iv_read_activity_blurred_cover_background, 8);
		viewsWithIds.put(R.id.cl_read_Activity_full_view_parent, 9);
		viewsWithIds.put(R.id.iv_read_activity_close_btn, 10);
		viewsWithIds.put(R.id.gl_read_activity_left, 11);
		viewsWithIds.put(R.id.tv_read_activity_top_book_title, 12);
		viewsWithIds.put(R.id.gl_read_activity_right, 13);
		viewsWithIds.put(R.id.iv_read_activity_favorite_btn, 14);
		viewsWithIds.put(R.id.iv_read_activity_share_btn, 15);
		viewsWithIds.put(R.id.cl_read_activity_parent, 16);
		viewsWithIds.put(R.id.nsv_read_activity, 17);
		viewsWithIds.put(R.id.sm_read_activity_debug, 18);
		viewsWithIds.put(R.id.read_activity_item_locked_indicator, 19);
		viewsWithIds.put(R.id.read_activity_item_free_readicon, 20);
		viewsWithIds.put(R.id.read_activity_item_ebook_icon, 21);
		viewsWithIds.put(R.id.read_activity_item_learning_resource_indicator, 22);
		viewsWithIds.put(R.id.read_activity_item_es_indicator, 23);
		viewsWithIds.put(R.id.tv_read_activity_book_title, 24);
		viewsWithIds.put(R.id.tv_read_activity_book_authors, 25);
		viewsWithIds.put(R.id.fcv_read_activity_control, 26);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
		executeBindingsOn(itemBookBase);
		executeBindingsOn(debugPanel);
		executeBindingsOn(upsellPanel);
		executeBindingsOn(bookResources);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		// Stops at the first child that has pending work, so the later children are not asked.
		if(itemBookBase.hasPendingBindings()) return true;
		if(debugPanel.hasPendingBindings()) return true;
		if(upsellPanel.hasPendingBindings()) return true;
		if(bookResources.hasPendingBindings()) return true;
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 32L;
		}
		itemBookBase.invalidateAll();
		debugPanel.invalidateAll();
		upsellPanel.invalidateAll();
		bookResources.invalidateAll();
		// Requested only after every child has been invalidated, so the coming pass finds all of
		// them dirty.
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object) {
		// The cast comes before the id check, so callers must pass a ReadDebugBaseBinding or null
		// for any id.
		ReadDebugBaseBinding debugBinding = (ReadDebugBaseBinding) object;
		boolean changed;
		if (localFieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
				changed = true;
			}
		} else {
			changed = false;
		}
		return changed;
	}

	public ReadActivityBindingImpl(View root) {
		// Passes the slot count 27 and both static tables; the resulting array is indexed exactly
		// as those tables describe.
		this(root, BindingBase.mapBindings(root, 27, includedLayouts, viewsWithIds));
	}

	private ReadActivityBindingImpl(View root, Object[] bindings) {
		// No DataBindingComponent is passed (null). Each slot pairing, such as 1 to
		// coordinatorLayout, 9 to fullViewParent or 26 to controlFragmentContainer, must stay in
		// step with the base constructor's parameter order.
		super(null, root, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3],
				(CoordinatorLayout) bindings[1],
				(ConstraintLayout) bindings[9],
				(ConstraintLayout) bindings[16],
				(FragmentContainerView) bindings[26],
				(BookResourcesBaseBinding) bindings[7],
				(CoverImageBaseBinding) bindings[4],
				(ReadDebugBaseBinding) bindings[5],
				(MultiViewBaseBinding) bindings[6],
				(ImageView) bindings[8],
				(ImageView) bindings[10],
				(ImageView) bindings[14],
				(ImageView) bindings[15],
				(ImageView) bindings[21],
				(ImageView) bindings[23],
				(ImageView) bindings[20],
				(ImageView) bindings[22],
				(ImageView) bindings[19],
				(SwitchMaterial) bindings[18],
				(TextView) bindings[25],
				(TextView) bindings[24],
				(TextView) bindings[12]);
		// Bound views that are not kept as fields
		Guideline leftGuideline = (Guideline) bindings[11];
		Guideline rightGuideline = (Guideline) bindings[13];
		// These views are not stored, but the casts still throw ClassCastException if slots 11, 13
		// or 17 hold other view types.
		NestedScrollView scrollView = (NestedScrollView) bindings[17];
		// Runs after mapping has finished in the this(...) call, so clearing these tags cannot
		// change how the slots were filled.
		parentLayout.setTag(null);
		bottomLayout.setTag(null);
		coordinatorLayout.setTag(null);
		// A child is registered only when mapping produced it; a null slot is skipped.
		if(bookResources != null) setContainedBinding(bookResources);
		if(itemBookBase != null) setContainedBinding(itemBookBase);
        if(debugPanel != null) setContainedBinding(debugPanel);
		if(upsellPanel != null) setContainedBinding(upsellPanel);
		((ConstraintLayout) bindings[0]).setTag(null);
		setRootTag(root);
		// Placed last because it reaches every child binding, and the first rebind should be
		// requested only once all fields, tags and contained bindings are in place.
		invalidateAll();
	}
}
