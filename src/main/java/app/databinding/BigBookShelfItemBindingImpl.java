/*
 * Tracks whether the shelf item needs rebinding in one flag word and hands the actual binding work
 * to the included cover binding. invalidateAll marks both this binding and the child as dirty and
 * then requests a rebind. executeBindings clears the flags and runs the child. hasPendingBindings
 * stays true while either of them still has work.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import com.quaredex.book.R;

public final class BigBookShelfItemBindingImpl extends BigBookShelfItemBindingBase {
	
	/**
	 * invalidateAll sets the value 2 and a change on local field 0 sets the value 1; for example,
	 * invalidateAll followed by onFieldChange(0, …) leaves 3, and executeBindings resets it to 0.
	 */
	public long dirtyFlags;
	
	public static final ViewDataBinding.IncludedLayouts includedLayouts;
	public static final SparseIntArray viewsWithIds;
	
	static {
		// Ten slots, indices 0 to 9: slot 0 (the root) holds the included item_book_base at index
		// 1, and viewsWithIds below fills indices 2 to 9.
		includedLayouts = new ViewDataBinding.IncludedLayouts(10);
		String[] includedLayoutsPho = {"item_book_base"};
		includedLayouts.setIncludes(0, includedLayoutsPho, new int[]{1},
				new int[]{R.layout.item_book_base});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.iv_big_book_shelf_new_icon, 2);
		viewsWithIds.put(R.id.gl_big_book_shelf_icons, 3);
		viewsWithIds.put(R.id.iv_big_book_shelf_locked_icon, 4);
		viewsWithIds.put(R.id.iv_big_book_shelf_free_read_icon, 5);
		viewsWithIds.put(R.id.iv_big_book_shelf_media_type_icon, 6);
        viewsWithIds.put(R.id.iv_big_book_shelf_learning_resource_icon, 7);
        viewsWithIds.put(R.id.iv_big_book_shelf_es_icon, 8);
		viewsWithIds.put(R.id.tv_big_book_shelf_title, 9);
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			// The flags are cleared under the lock before the child runs, so a change reported
			// while the child is binding sets a fresh bit that survives for the next pass.
			dirtyFlags = 0L;
		}
		executeBindingsOn(itemBookBase);
	}
	
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
        // Reached only when this binding's own flags are clean, so a pending child on its own is
        // enough to report true.
        if(itemBookBase.hasPendingBindings()) return true;
		return false;
	}
	
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}
		itemBookBase.invalidateAll();
		requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(int localFieldId, Object object) {
		// The cast runs before the id test, so the object passed must be a CoverImageBaseBinding
		// or null whatever the id is.
		CoverImageBaseBinding coverBinding = (CoverImageBaseBinding) object;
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

	public BigBookShelfItemBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout,
									   CoverImageBaseBinding itemBookBase_,
                                       ImageView esIcon, ImageView freeReadIcon, ImageView lockedIcon, ImageView mediaTypeIcon,
                                       ImageView learningResourceIcon, ImageView newIcon, TextView titleView_) {
        super(bindingComponent, root, constraintLayout, itemBookBase_, esIcon, freeReadIcon, lockedIcon,
				mediaTypeIcon, learningResourceIcon, newIcon, titleView_);
    }
}
