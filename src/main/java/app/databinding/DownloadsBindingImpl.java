/*
 * Concrete downloads binding. The constructor forwards the five views to the superclass, and the
 * remaining methods manage one dirty flag without binding any value to a view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;
import com.quaredex.book.ui.views.NoticeView;

/**
 * No bindable values: onFieldChange() reports no change for any id, so 0x1 from invalidateAll() is the only flag, and executeBindings()
 * just clears it.
 */
public final class DownloadsBindingImpl extends DownloadsBinding {
  /**
   * Assigns the five downloads view ids to slots 1 to 5. This class builds the table but never
   * reads it.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_downloads_mic_background, 1);
    sViewsWithIds.put(R.id.tv_downloads_sort, 2);
    sViewsWithIds.put(R.id.btn_downloads_edit, 3);
    sViewsWithIds.put(R.id.rv_downloads_book_title, 4);
    sViewsWithIds.put(R.id.nv_downloads_empty_downloads, 5);
  }

  public DownloadsBindingImpl(DataBindingComponent bindingComponent, View root, Button btnEdit,
      ImageView ivMicBackground, NoticeView nvEmptyDownloads, RecyclerView rvBookTitle,
      TextView tvSort
) {
    super(bindingComponent, root, btnEdit, ivMicBackground, nvEmptyDownloads, rvBookTitle, tvSort
);
  }

  @Override
  public final void executeBindings() {
    // Uses the same lock as invalidateAll(), so a flag raised during a pass is either cleared by
    // that pass or left for hasPendingBindings() to report.
    synchronized(this) {
        mDirtyFlags = 0;
        return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // For example, a new instance has the flag at 0, so this returns false. After invalidateAll()
    // the flag holds 0x1, and this returns true until executeBindings() runs.
    synchronized(this) {
        if(mDirtyFlags ==0){
            return false;
        }
    }
    return true;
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
    return false;
  }

}
