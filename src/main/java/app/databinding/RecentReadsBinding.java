/*
 * Maps an inflated recent-reads root into five slots and passes four views to
 * NoticeListBaseBinding: an image, two NoticeViews and a RecyclerView. Its rebinding methods track
 * a single dirty bit and update no view.
 */
package app.databinding;

import android.view.View;

import com.quaredex.book.R;

import binding.BindingBase;

public final class RecentReadsBinding extends NoticeListBaseBinding  {
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so these four ids take 1 to 4 and mapBindings() is given 5.
        sViewsWithIds.put(R.id.iv_recent_reads_mic_background, 1);
        sViewsWithIds.put(R.id.rv_recent_reads_books, 2);
        sViewsWithIds.put(R.id.nv_recent_reads_empty_recent_reads, 3);
        sViewsWithIds.put(R.id.nv_recent_reads_offline_notice, 4);
    }

    public RecentReadsBinding(View root) {
        this(root, BindingBase.mapBindings(root, 5, null, sViewsWithIds));
    }

    private RecentReadsBinding(View root, Object[] bindings) {
        // The order follows NoticeListBaseBinding's constructor: slot 1 first, then the two
        // NoticeViews from slots 3 and 4, then the RecyclerView from slot 2.
        super(null, root
            , (android.widget.ImageView) bindings[1]
            , (com.quaredex.book.ui.views.NoticeView) bindings[3]
            , (com.quaredex.book.ui.views.NoticeView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags from its all-ones initial value to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any flag bit is set. This binding observes no fields, so only invalidateAll() sets bits
        // and only executeBindings() clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // This binding observes no field, so every change notification is declined with false.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
