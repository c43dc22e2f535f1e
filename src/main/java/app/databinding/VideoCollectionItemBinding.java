/*
 * Builds the binding from an inflated root: mapBindings fills seven slots using the includes table
 * for the nested layout and viewIds for the rest. The private constructor casts slot 1 into
 * includedItemBinding and the icons and title into their fields, registers the nested binding,
 * clears and tags the root, then invalidates. Later invalidate, pending check and bind pass act on
 * this object's flag word first and then on includedItemBinding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class VideoCollectionItemBinding extends VideoCollectionBaseBinding {
  public static final ViewDataBinding.IncludedLayouts includes;

  public static final SparseIntArray viewIds;
  static {
    includes = new ViewDataBinding.IncludedLayouts(7);
    String[] includedLayoutNames = {"item_book_base"};
    // The include sits in slot 0, the root, and its binding lands in slot 1; the icons and title
    // therefore start at 2.
    includes.setIncludes(0, includedLayoutNames, 
    new int[]{1},
    new int[]{ R.layout.item_book_base});

    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_video_collection_locked_icon, 2);
    viewIds.put(R.id.iv_video_collection_free_read_icon, 3);
    viewIds.put(R.id.iv_video_collection_media_type_icon, 4);
    viewIds.put(R.id.iv_video_collection_es_icon, 5);
    viewIds.put(R.id.tv_video_collection_title, 6);
  }
  /**
   * Field initializers run after the super call, so -1 is in place until the constructor body's
   * invalidateAll sets 0x2.
   */
  public long dirtyFlags = -1L;
  public VideoCollectionItemBinding(View view) {
    this(view, BindingBase.mapBindings(view, 7, includes, viewIds));
  }
  private VideoCollectionItemBinding(View view, Object[] bindings) {
    super(null, view, (CoverImageBaseBinding) bindings[1], (ImageView) bindings[5], (ImageView) bindings[3],
        (ImageView) bindings[2], (ImageView) bindings[4], (TextView) bindings[6]);
    // The nested binding is registered as contained before invalidateAll, which also invalidates
    // it.
    if (this.includedItemBinding != null) {
      setContainedBinding(this.includedItemBinding);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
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
    if (includedItemBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Cleared before the nested pass, so a change reported during it sets a new bit rather than
      // being wiped.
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
