/*
 * Passes its views and nested binding to VideoShelfBaseBinding unchanged and adds dirty tracking
 * that spans both: invalidateAll, hasPendingBindings and executeBindings act on this object's
 * lock-guarded flag word and then on includedItemBinding. Static tables describe seven slots, with
 * the include's binding at 1 and the icons and title at 2 to 6.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class VideoShelfBinding extends VideoShelfBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewIds;
  static {
    includes = new ViewDataBinding.IncludedLayouts(7);
    String[] includedLayoutNames = {"item_book_base"};
    // The include sits in slot 0 and its binding goes in slot 1, so viewIds starts at 2.
    includes.setIncludes(0, includedLayoutNames, 
    new int[]{1},
    new int[]{ R.layout.item_book_base});

    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_video_shelf_locked_icon, 2);
    viewIds.put(R.id.iv_video_shelf_free_read_icon, 3);
    viewIds.put(R.id.iv_video_shelf_media_type_icon, 4);
    viewIds.put(R.id.iv_video_shelf_es_icon, 5);
    viewIds.put(R.id.tv_video_shelf_title, 6);
  }
  /**
   * Starts at 0 and the constructor does not call invalidateAll; 0x2 marks a full invalidate and
   * 0x1 a change on local field 0.
   */
  public long dirtyFlags;
  public VideoShelfBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout rootLayout,
      CoverImageBaseBinding includedItemBinding, ImageView ivVideoShelfLockedIcon,
      ImageView ivVideoShelfFreeReadIcon, ImageView ivVideoShelfMediaTypeIcon, ImageView ivVideoShelfEsIcon,
      TextView tvVideoShelfTitle) {
    super(bindingComponent, view, rootLayout, includedItemBinding, ivVideoShelfLockedIcon,
        ivVideoShelfFreeReadIcon, ivVideoShelfMediaTypeIcon, ivVideoShelfEsIcon, tvVideoShelfTitle);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    includedItemBinding.invalidateAll();
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Reached only when this object's flags are 0; a pending nested binding alone still counts as
    // pending.
    if (includedItemBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
    executeBindingsOn(includedItemBinding);
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    CoverImageBaseBinding includedBinding = (CoverImageBaseBinding) object;
    switch (localFieldId) {
      case 0 : {
        synchronized(this) {
                // ORed so a pending 0x2 survives: 0x2 | 0x1 gives 0x3.
                dirtyFlags |= 0x1L;
            }
        return true;
      }
      default:
        return false;
    }
  }

}
