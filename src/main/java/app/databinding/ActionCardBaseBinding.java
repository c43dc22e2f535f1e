/*
 * Holds the views of one card layout in public final fields, each stored as the subclass
 * constructor hands it over, and offers a static inflate that builds the item_votable_book layout
 * through inflateInternal. Besides plain views it keeps includedItemBinding, the binding of a
 * nested layout, and passes 1 rather than 0 to the super constructor, as do the other bases here
 * that keep one.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ActionCardBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final Button btnActionCardActionBtn;

  public final CoverImageBaseBinding includedItemBinding;

  public final ImageView ivActionCardIconImage;

  public final TextView tvActionCardTitle;

  public final TextView tvActionCardSubtitle;

  public final ConstraintLayout rootLayout;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActionCardBaseBinding(DataBindingComponent bindingComponent, View view,
      Button btnActionCardActionBtn, CoverImageBaseBinding includedItemBinding,
      ImageView ivActionCardIconImage, TextView tvActionCardTitle, TextView tvActionCardSubtitle,
      ConstraintLayout rootLayout) {
    // Same first argument, 1, as VideoCollectionBaseBinding and VideoShelfBaseBinding, the other
    // bases holding a CoverImageBaseBinding; the bases without one pass 0.
    super(1, view, bindingComponent);
    this.btnActionCardActionBtn = btnActionCardActionBtn;
    this.includedItemBinding = includedItemBinding;
    this.ivActionCardIconImage = ivActionCardIconImage;
    this.tvActionCardTitle = tvActionCardTitle;
    this.tvActionCardSubtitle = tvActionCardSubtitle;
    this.rootLayout = rootLayout;
  }

    /** Inflates item_votable_book into parent (attached or not) and returns its binding. */
    public static ActionCardBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.item_votable_book, parent, attachToParent, null);
    }
}
