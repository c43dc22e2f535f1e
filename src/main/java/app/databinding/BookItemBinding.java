package app.databinding;

import android.view.View;

import com.quaredex.book.R;

import f0.g_2;

public final class BookItemBinding extends AbstractBookItemBinding  {
    public static final com.google.protobuf.F1_2 sIncludes;
    static {
        sIncludes = new com.google.protobuf.F1_2(2);
        sIncludes.O(0
            , new int[] {1}
            , new int[] {R.layout.item_book_base}
            , new String[] {"item_book_base"});
    }

    public BookItemBinding(View root) {
        // No views are looked up by id, so the map argument is null. Slot 0 is the root and slot 1
        // the included layout, giving 2.
        this(root, g_2.S(root, 2, sIncludes, null));
    }

    private BookItemBinding(View root, Object[] bindings) {
        super(null, root
            , (CoverImageBaseBinding) bindings[1]
            );
        // the included layout reports its changes to this binding
        g_2 includedItem = this.bookBaseInclude;
        if (includedItem != null) {
            includedItem.n = this;
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        V(root);
        Q();
    }

    @Override
    public final void L() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        bookBaseInclude.M();
    }

    @Override
    public final boolean O() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so the two bindings' monitors are never held at
        // once.
        if (bookBaseInclude.O()) {
            return true;
        }
        return false;
    }

    @Override
    public final void Q() {
        synchronized(this) {
                // 0x2 is flag 1 of the mapping below. Bit 0 is left clear for T() to set.
                mDirtyFlags = 0x2L;
        }
        bookBaseInclude.Q();
        U();
    }

    @Override
    public final boolean T(int localFieldId, Object object) {
        CoverImageBaseBinding bookBase = (CoverImageBaseBinding) object;
        boolean changed;
        if (localFieldId == 0) {
            synchronized(this) {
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
