/*
 * Passes one TextView to TitleBindingBase and adds a lock-guarded flag word: invalidateAll sets
 * 0x1 and requests a rebind, executeBindings resets it, hasPendingBindings reports nonzero, and
 * onFieldChange handles no field id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class TextPromptBinding extends TitleBindingBase {
  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Two ids on slots 1 and 2; the second id matches no constructor parameter.
    viewIds.put(com.quaredex.book.R.id.tv_text_prompt_display, 1);
    viewIds.put(com.quaredex.book.R.id.iv_text_prompt_speech_bubble_triangle, 2);
  }
  /**
   * Starts at 0; the constructor does not invalidate.
   */
  public long dirtyFlags;
  public TextPromptBinding(DataBindingComponent bindingComponent, View view, TextView textView) {
    super(bindingComponent, view, textView);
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
