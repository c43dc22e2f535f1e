/*
 * Display-book screen binding that stores its views through the superclass and keeps a single
 * dirty flag recording that a rebind was requested. invalidateAll() raises the flag and requests a
 * rebind, executeBindings() lowers it without touching any view, and hasPendingBindings() reports
 * it.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnetro.readingsystem.base.TelnetroReadingSystemView;
import com.quaredex.book.R;

/**
 * Holds no bindable values. onFieldChange() reports no change for any id, and the only flag is 0x1, which invalidateAll()
 * sets and executeBindings() clears.
 */
public final class DisplayBookActivityBindingImpl extends ReaderBaseBinding {
  /**
   * Gives ten view ids the slots 1 to 10. This class builds the table but never reads it
   * afterwards.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_display_book_activity_close_btn, 1);
    sViewsWithIds.put(R.id.gl_display_book_activity_right, 2);
    sViewsWithIds.put(R.id.tv_display_book_activity_title, 3);
    sViewsWithIds.put(R.id.gl_display_book_activity_left, 4);
    sViewsWithIds.put(R.id.view_display_book_activity_title_web_view_divide, 5);
    sViewsWithIds.put(R.id.iv_display_book_activity_left_arrow, 6);
    sViewsWithIds.put(R.id.crsv_display_book_activity, 7);
    sViewsWithIds.put(R.id.iv_display_book_activity_right_arrow, 8);
    sViewsWithIds.put(R.id.view_display_book_activity_web_view_get_button_divide, 9);
    sViewsWithIds.put(R.id.btn_display_book_activity_get, 10);
  }

  /**
   * Takes the views already found and forwards them in the same order. It neither maps slots nor
   * calls invalidateAll(), so a new instance starts with mDirtyFlags at 0 and reports no pending
   * bindings.
   */
  public DisplayBookActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Button mBottom, ConstraintLayout mRoot, TelnetroReadingSystemView mWebView,
      ImageView mPrevious, ImageView mNext , ImageView mSettings, TextView mTitle, View mTopDivider, View mBottomDivider
) {
    super(bindingComponent, root, mBottom, mRoot, mWebView, mPrevious, mNext, mSettings, mTitle, mTopDivider, mBottomDivider
);
  }

  @Override
  public final void executeBindings() {
    // Clears under the same lock invalidateAll() uses. A concurrent invalidate therefore lands
    // either before the clear and is consumed, or after it and stays pending.
    synchronized(this) {
        mDirtyFlags = 0;
        return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // True from invalidateAll() until the next executeBindings(), since nothing else in this class sets a flag.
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
    // Runs only after the flag is set, so any pass it triggers, and any hasPendingBindings() call
    // made meanwhile, already sees 0x1.
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    return false;
  }

    /** Inflates fragment_display_book_activity into parent (attached or not) and returns its binding. */
    public static DisplayBookActivityBindingImpl inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_display_book_activity, parent, attachToParent, null);
    }
}
