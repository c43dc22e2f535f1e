/*
 * Binds the e-book reader screen with nothing bound from data: there are no includes and no
 * observed fields, and one dirty bit records whether a rebind is due. invalidateAll sets the bit
 * and calls requestRebind, executeBindings clears it, and hasPendingBindings reads it under the
 * same lock. The reader views are held by BookReaderBinding, and this constructor forwards them to
 * it in parameter order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import com.telnetro.readingsystem.base.TelnetroReadingSystemView;
import com.quaredex.book.R;

public final class EbookFragmentBindingImpl extends BookReaderBinding {
    public long dirtyFlags;

    /**
     * The declaration's initialiser runs before the static block, so the block below fills a map
     * that already exists.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 14 cover the parent container, the reading view, two guidelines (at 3 and
        // 10), the control groups, the buttons and two progress bars; no constructor parameter
        // takes the guidelines.
        viewsWithIds.put(R.id.cl_fragment_ebook_parent, 1);
        viewsWithIds.put(R.id.crsv_fragment_ebook, 2);
        viewsWithIds.put(R.id.gl_ebook_activity_top, 3);
        viewsWithIds.put(R.id.cl_ebook_read_control, 4);
        viewsWithIds.put(R.id.iv_ebook_close_button, 5);
        viewsWithIds.put(R.id.cl_ebook_reader_playback_button, 6);
        viewsWithIds.put(R.id.pb_ebook_bookmark_indicator, 7);
        viewsWithIds.put(R.id.iv_ebook_playback, 8);
        viewsWithIds.put(R.id.iv_ebook_start_reading_aloud, 9);
        viewsWithIds.put(R.id.gl_ebook_activity_bottom, 10);
        viewsWithIds.put(R.id.cl_ebook_page_navigation, 11);
        viewsWithIds.put(R.id.iv_ebook_previous_page_button, 12);
        viewsWithIds.put(R.id.pb_ebook_volume_bar, 13);
        viewsWithIds.put(R.id.iv_ebook_next_page_button, 14);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so resetting the flag completes the pass.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag set anywhere in this class, so any non-zero value means
            // a full invalidate is pending.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // No local fields are observed here, so this always returns false and no change can mark
        // the binding dirty.
        return false;
    }

    public EbookFragmentBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout clFragmentEbookParent,
            ConstraintLayout clEbookReadControl, ConstraintLayout clEbookReaderPlaybackButton,
            ConstraintLayout clEbookPageNavigation,
            TelnetroReadingSystemView crsvFragmentEbook, ImageView ivEbookCloseButton, ImageView ivEbookPlayback,
            ImageView ivEbookStartReadingAloud, ImageView ivEbookNextPageButton,
            ImageView ivEbookPreviousPageButton,
            ProgressBar pbEbookBookmarkIndicator, ProgressBar pbEbookVolumeBar) {
        // Arguments are forwarded by position, and five of them are ImageView, so the order must
        // stay the same as BookReaderBinding's parameters.
        super(bindingComponent, root, clFragmentEbookParent, clEbookReadControl, clEbookReaderPlaybackButton,
                clEbookPageNavigation, crsvFragmentEbook, ivEbookCloseButton, ivEbookPlayback,
                ivEbookStartReadingAloud, ivEbookNextPageButton, ivEbookPreviousPageButton,
                pbEbookBookmarkIndicator, pbEbookVolumeBar);
    }
}
