/*
 * Builds a book item binding whose only content is an included cover-image layout. mapBindings()
 * puts the root in slot 0 and the include's binding in slot 1, and that binding is then registered
 * as contained. Dirty state spans both bindings: invalidateAll() and executeBindings() also reach
 * into the include, and hasPendingBindings() reports the flags of either one.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.quaredex.book.R;

import binding.BindingBase;

public final class BookItemBinding extends AbstractBookItemBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Declares that item_book_base is included directly under slot 0, the root, with its
        // binding stored in slot 1.
        sIncludes.setIncludes(0
            , new String[] {"item_book_base"}, new int[] {1}
            , new int[] {R.layout.item_book_base}
            );
    }

    public BookItemBinding(View root) {
        this(root, BindingBase.mapBindings(root, 2, sIncludes, null));
    }

    private BookItemBinding(View root, Object[] bindings) {
        super(null, root
            , (CoverImageBaseBinding) bindings[1]
            );
        // the included layout reports its changes to this binding
        BindingBase includedItem = this.bookBaseInclude;
        if (includedItem != null) {
            setContainedBinding(includedItem);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Runs after this binding's flags are cleared and hands the include's own pending work to
        // it.
        executeBindingsOn(bookBaseInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookBaseInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 of the mapping below. Bit 0 is left clear for onFieldChange() to set.
                mDirtyFlags = 0x2L;
        }
        bookBaseInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast comes before the id check, so object must be a CoverImageBaseBinding or null
        // for any id.
        CoverImageBaseBinding bookBase = (CoverImageBaseBinding) object;
        boolean changed;
        if (localFieldId == 0) {
            synchronized(this) {
                    // Example: after invalidateAll() the flags read 0x2; a change reported for id
                    // 0 ORs in 0x1 to give 0x3, and executeBindings() resets both bits to 0.
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookBaseInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
