/*
 * Binds the e-book reader screen with no data expressions: there are no included layouts, no
 * observed fields and only one dirty bit. invalidateAll sets that bit and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is still set. The view
 * references themselves live in BookReaderBinding, which receives the twelve view arguments that
 * follow the component and the root.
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

public final class EbookFragmentBindingAltImpl extends BookReaderBinding {
    public long dirtyFlags;

    /**
     * Initialised at its declaration, which runs before the static block below, so the map already
     * exists when the block fills it.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Indices run from 1 to 14; the two guideline ids at 3 and 10 have no matching constructor
        // parameter.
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
            // Nothing here is bound from data, so clearing the flag is all this method does.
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
            // This is the only bit the class uses, and setting it keeps hasPendingBindings true
            // until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // This class registers no observable local fields, so every change notification is
        // reported as not handled.
        return false;
    }

    public EbookFragmentBindingAltImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout clFragmentEbookParent,
          ConstraintLayout clEbookReadControl, ConstraintLayout clEbookReaderPlaybackButton,
          ConstraintLayout clEbookPageNavigation,
          TelnetroReadingSystemView crsvFragmentEbook, ImageView ivEbookCloseButton, ImageView ivEbookPlayback,
          ImageView ivEbookStartReadingAloud, ImageView ivEbookNextPageButton, ImageView ivEbookPreviousPageButton,
          ProgressBar pbEbookBookmarkIndicator, ProgressBar pbEbookVolumeBar) {
        // The twelve views are passed straight through in the same order; the next-page button
        // comes before the previous-page button, the reverse of their indices 14 and 12.
        super(bindingComponent, root, clFragmentEbookParent, clEbookReadControl, clEbookReaderPlaybackButton,
                clEbookPageNavigation,
                crsvFragmentEbook, ivEbookCloseButton, ivEbookPlayback, ivEbookStartReadingAloud,
                ivEbookNextPageButton,
                ivEbookPreviousPageButton, pbEbookBookmarkIndicator, pbEbookVolumeBar);
    }
}
