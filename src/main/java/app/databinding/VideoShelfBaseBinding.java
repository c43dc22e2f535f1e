/*
 * Keeps a root ConstraintLayout, the binding of a nested layout, four icon ImageViews and a title
 * TextView in public final fields, and offers a static inflate for the item_video_shelf layout. It
 * passes 1 to the super constructor, as do the other bases here that hold a CoverImageBaseBinding.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class VideoShelfBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final ConstraintLayout rootLayout;

  public final CoverImageBaseBinding includedItemBinding;

  public final ImageView ivVideoShelfLockedIcon;

  public final ImageView ivVideoShelfFreeReadIcon;

  public final ImageView ivVideoShelfMediaTypeIcon;

  public final ImageView ivVideoShelfEsIcon;

  public final TextView tvVideoShelfTitle;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Icons come in the order locked, free-read, media-type, es, which differs from
   * VideoCollectionBaseBinding's es-first order; same-typed arguments swapped by mistake would
   * still compile.
   */
  public VideoShelfBaseBinding(DataBindingComponent bindingComponent, View view,
      ConstraintLayout rootLayout, CoverImageBaseBinding includedItemBinding,
      ImageView ivVideoShelfLockedIcon, ImageView ivVideoShelfFreeReadIcon,
      ImageView ivVideoShelfMediaTypeIcon, ImageView ivVideoShelfEsIcon,
      TextView tvVideoShelfTitle) {
    super(1, view, bindingComponent);
    this.rootLayout = rootLayout;
    this.includedItemBinding = includedItemBinding;
    this.ivVideoShelfLockedIcon = ivVideoShelfLockedIcon;
    this.ivVideoShelfFreeReadIcon = ivVideoShelfFreeReadIcon;
    this.ivVideoShelfMediaTypeIcon = ivVideoShelfMediaTypeIcon;
    this.ivVideoShelfEsIcon = ivVideoShelfEsIcon;
    this.tvVideoShelfTitle = tvVideoShelfTitle;
  }

    /** Inflates item_video_shelf into parent (attached or not) and returns its binding. */
    public static VideoShelfBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // VideoShelfBinding declares no inflate, so a call through it runs this one and returns
        // the base type.
        return inflateInternal(inflater, R.layout.item_video_shelf, parent, attachToParent, null);
    }
}
