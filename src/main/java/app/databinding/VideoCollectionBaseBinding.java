/*
 * Keeps the binding of a nested layout, four icon ImageViews and a title TextView in public final
 * fields, and offers a static inflate for the item_video_collection layout. Like the other bases
 * holding a CoverImageBaseBinding it passes 1 to the super constructor; VideoCollectionItemBinding
 * fills the fields from mapped slots.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class VideoCollectionBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final CoverImageBaseBinding includedItemBinding;

  public final ImageView ivVideoCollectionEsIcon;

  public final ImageView ivVideoCollectionFreeReadIcon;

  public final ImageView ivVideoCollectionLockedIcon;

  public final ImageView ivVideoCollectionMediaTypeIcon;

  public final TextView tvVideoCollectionTitle;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The four ImageViews are adjacent: es, free-read, locked, media-type.
   * VideoCollectionItemBinding feeds them from slots 5, 3, 2 and 4, so a mix-up there compiles
   * silently.
   */
  public VideoCollectionBaseBinding(DataBindingComponent bindingComponent, View view,
      CoverImageBaseBinding includedItemBinding, ImageView ivVideoCollectionEsIcon,
      ImageView ivVideoCollectionFreeReadIcon, ImageView ivVideoCollectionLockedIcon,
      ImageView ivVideoCollectionMediaTypeIcon, TextView tvVideoCollectionTitle) {
    super(1, view, bindingComponent);
    this.includedItemBinding = includedItemBinding;
    this.ivVideoCollectionEsIcon = ivVideoCollectionEsIcon;
    this.ivVideoCollectionFreeReadIcon = ivVideoCollectionFreeReadIcon;
    this.ivVideoCollectionLockedIcon = ivVideoCollectionLockedIcon;
    this.ivVideoCollectionMediaTypeIcon = ivVideoCollectionMediaTypeIcon;
    this.tvVideoCollectionTitle = tvVideoCollectionTitle;
  }

    /** Inflates item_video_collection into parent (attached or not) and returns its binding. */
    public static VideoCollectionBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Called through VideoCollectionItemBinding, which declares no inflate, this still runs
        // here.
        return inflateInternal(inflater, R.layout.item_video_collection, parent, attachToParent, null);
    }
}
