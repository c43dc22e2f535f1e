/*
 * Takes both views through its constructor and adds only a flag word guarded by the instance lock:
 * invalidateAll sets 0x1 and requests a rebind, executeBindings resets it to 0 without writing any
 * view, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class AllBookActivitiesBinding extends AllBookActivitiesBaseBinding {
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Starts at 0 and the constructor does not call invalidateAll, so hasPendingBindings returns
   * false until something invalidates.
   */
  public long dirtyFlags;
  
  static {
    viewIds.put(R.id.rv_all_book_activities, 1);
  }
  public AllBookActivitiesBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout rootLayout,
      RecyclerView recyclerView) {
    super(bindingComponent, view, rootLayout, recyclerView);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

}
