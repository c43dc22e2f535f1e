/*
 * Binds one book title list item whose layout includes the item_book_base cover layout. The public
 * constructor has mapBindings resolve the root into a 12-slot array, and the private one casts
 * those slots to views and the included cover binding, registers that binding and calls
 * invalidateAll. Dirty state is two bits: 0x2 from invalidateAll and 0x1 when field 0, the cover
 * binding, changes. Both the pending check and execution handle this item's flags first and the
 * cover binding's second.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quaredex.book.R;

import binding.BindingBase;

public final class BookTitleItemBinding extends app.databinding.BookItemBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: slot 0 is the root, slot 1 receives the included item_book_base layout
        // placed under it, and slots 2 to 11 are the ten ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
                , new String[] {"item_book_base"}, new int[] {1}
                , new int[] {R.layout.item_book_base}
                );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_book_title_date, 2);
        sViewsWithIds.put(R.id.iv_book_title_new_icon, 3);
        sViewsWithIds.put(R.id.gl_book_title_icons, 4);
        sViewsWithIds.put(R.id.iv_book_title_locked_icon, 5);
        sViewsWithIds.put(R.id.iv_book_title_free_read_icon, 6);
        sViewsWithIds.put(R.id.iv_book_title_media_type_icon, 7);
        sViewsWithIds.put(R.id.iv_book_title_learning_resource_icon, 8);
        sViewsWithIds.put(R.id.iv_book_title_es_icon, 9);
        sViewsWithIds.put(R.id.tv_book_title_title, 10);
        sViewsWithIds.put(R.id.tv_book_title_author, 11);
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2 before
     * the instance is returned.
     */
    public long dirtyFlags = -1L;

    public BookTitleItemBinding(final View root) {
        // The array is built inside the this(...) argument because Java allows no statement before
        // a constructor call; the private constructor then reads slots such as bindings[2], the
        // tv_book_title_date TextView.
        this(root, BindingBase.mapBindings(root, 12, sIncludes, sViewsWithIds));
    }

    private BookTitleItemBinding(final View root, final Object[] bindings) {
        super(null, root, (CoverImageBaseBinding) bindings[1],
                (ImageView) bindings[9],
                (ImageView) bindings[6],
                (ImageView) bindings[8],
                (ImageView) bindings[5],
                (ImageView) bindings[7],
                (ImageView) bindings[3],
                (TextView) bindings[11],
                (TextView) bindings[2],
                (TextView) bindings[10]);
        Guideline iconsGuideline = (Guideline) bindings[4];
        BindingBase coverImage = this.coverBinding;
        if (coverImage != null) {
            setContainedBinding(coverImage);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after the cover binding is registered, so the first rebind covers this item
        // and the cover together.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
        // This item's flags are reset under the lock first; the cover binding is then run outside
        // the lock.
        executeBindingsOn(coverBinding);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The cover binding is asked only when this item has no bits set, so a dirty item answers
        // true without consulting it.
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
        // Invalidates the cover binding too, so a full invalidation reaches both layouts before
        // requestRebind is called.
        coverBinding.invalidateAll();

        requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        CoverImageBaseBinding changed = (CoverImageBaseBinding) obj;
        boolean handled;
        // field 0 is the included item_book_base binding
        if (localFieldId == 0) {
            // Example: after executeBindings leaves 0, a change on field 0 ORs in 0x1, giving 1,
            // so hasPendingBindings returns true; any other id returns false and changes nothing.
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
