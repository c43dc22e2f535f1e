/*
 * Binds one context search result row whose layout includes the item_book_base cover layout.
 * mapBindings fills an 11-slot array, which the private constructor casts to icons, text views and
 * the cover binding before registering the cover and invalidating everything. Its two dirty bits
 * are 0x2 from invalidateAll and 0x1 from a change on field 0, the cover binding. Pending checks
 * and executions handle this row first and the cover second.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class ContextSearchItemBinding extends app.databinding.ContextSearchItemBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root layout, 1 holds the included cover binding, and 2 to 10 are
        // the nine ids listed below, including the matched-on-field text.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[] {"item_book_base"}, new int[] {1}
                , new int[] {R.layout.item_book_base}
                );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_context_search_item_new_icon, 2);
        sViewsWithIds.put(R.id.iv_context_search_item_locked_icon, 3);
        sViewsWithIds.put(R.id.iv_context_search_item_free_read_icon, 4);
        sViewsWithIds.put(R.id.iv_context_search_item_media_type_icon, 5);
        sViewsWithIds.put(R.id.iv_context_search_learning_resource_icon, 6);
        sViewsWithIds.put(R.id.iv_context_search_item_es_icon, 7);
        sViewsWithIds.put(R.id.tv_context_search_item_title, 8);
        sViewsWithIds.put(R.id.tv_context_search_item_author, 9);
        sViewsWithIds.put(R.id.tv_context_search_item_matched_on_field, 10);
    }
    /**
     * -1 has all 64 bits set, so every bit reads as dirty until the constructor's invalidateAll
     * narrows the value to 0x2.
     */
    public long dirtyFlags = -1L;

    public ContextSearchItemBinding(final View root) {
        // Resolves the views once, inside the argument of this(...), because Java allows no
        // statement ahead of a constructor call.
        this(root, BindingBase.mapBindings(root, 11, sIncludes, sViewsWithIds));
    }

    private ContextSearchItemBinding(final View root, final Object[] bindings) {
        // Each cast matches its slot in sViewsWithIds, e.g. bindings[10] is
        // tv_context_search_item_matched_on_field and must be a TextView or the cast throws
        // ClassCastException.
        super(null, root, (CoverImageBaseBinding) bindings[1],
                (ImageView) bindings[7],
                (ImageView) bindings[4],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (ImageView) bindings[2],
                (ImageView) bindings[6],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[8]);
        BindingBase coverImage = this.coverBinding;
        // The cover is registered before invalidateAll below, so the first rebind reaches it.
        if (coverImage != null) {
            setContainedBinding(coverImage);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
        // Runs only after this row's flags are cleared, and outside the lock.
        executeBindingsOn(coverBinding);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only when this row has no bits set, so a dirty row answers true without asking
        // the cover.
        if (coverBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        coverBinding.invalidateAll();

        requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        CoverImageBaseBinding changed = (CoverImageBaseBinding) obj;
        boolean handled;
        // field 0 is the included item_book_base binding
        if (localFieldId == 0) {
            // Example: with flags at 0x2 from invalidateAll, a cover change makes them 0x3;
            // executeBindings then resets both bits to 0. Any other field id returns false.
            synchronized(this) {
                dirtyFlags |= 0x1L;
                handled = true;
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
