package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for a book cover card. It observes nothing, so only invalidateAll makes it report
 * pending work.
 */
public final class BookCoverCardBinding extends app.databinding.BookCoverCardBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 4. Adding an id takes the next unused number so existing slots keep their
        // meaning.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bcb_main, 1);
        sViewsWithIds.put(R.id.gl_bcb_middle, 2);
        sViewsWithIds.put(R.id.iv_bcb_custom_book, 3);
        sViewsWithIds.put(R.id.view_bcb_gradient, 4);
    }
    /**
     * This starts at 0, so a new card has no pending bindings.
     */
    public long dirtyFlags;

    public BookCoverCardBinding(DataBindingComponent bindingComponent, View root, ImageView cardImage,
                                View cardOverlay) {
        super(bindingComponent, root, cardImage, cardOverlay);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }

    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public final void invalidateAll() {
        // Set under the lock before requestRebind, so the work counts as pending once the rebind
        // is scheduled.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        return false;
    }
}
