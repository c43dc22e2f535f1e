/*
 * Concrete binding for the favorites screen, built on BookListBaseBinding, with no observed fields
 * and no included layouts. Its only state is dirtyFlags. invalidateAll sets it to 1 and requests a
 * rebind, executeBindings resets it to 0 without touching any view, and hasPendingBindings reports
 * whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;
import com.quaredex.book.ui.views.NoticeView;

import androidx.databinding.DataBindingComponent;

public final class FavoritesBinding extends BookListBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Seven view ids map to slots 1 to 7, leaving slot 0 for the root; the constructor below
        // takes the views already resolved rather than mapping them itself.
        sparseIntArray.put(R.id.iv_favorites_mic_background, 1);
        viewsWithIds.put(R.id.tv_favorites_sort, 2);
        viewsWithIds.put(R.id.btn_favorites_edit, 3);
        viewsWithIds.put(R.id.rv_favorites_books, 4);
        viewsWithIds.put(R.id.rv_favorites_collections, 5);
        viewsWithIds.put(R.id.nv_favorites_empty, 6);
        viewsWithIds.put(R.id.nv_favorites_offline, 7);
    }

    public FavoritesBinding(DataBindingComponent bindingComponent, View view, Button button, ImageView imageView, NestedScrollView nestedScrollView, NoticeView noticeView, NoticeView noticeView2, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView) {
        super(bindingComponent, view, button, imageView, nestedScrollView, noticeView, noticeView2, recyclerView, recyclerView2, textView);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // Nothing is observed, so every field change is reported as unhandled and never marks the
        // binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag this class uses; with no expressions to evaluate,
            // executing just clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
