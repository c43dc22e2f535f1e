/*
 * Declares the votable book detail screen's views and two included bindings as final fields that
 * only the constructor sets. Nothing here binds values.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class VotableBookDetailBinding extends BindingBase {
  public static final int NO_FLAGS;

  public final Button btnVote;

  /**
   * Holds an included binding rather than a view. VotableBookDetailBindingImpl fills it from slot
   * 2, the item_book_base include.
   */
  public final CoverImageBaseBinding includedToolbar;

  /**
   * VotableBookDetailBindingImpl fills this from slot 1, the toolbar include.
   */
  public final ToolbarBaseBinding includedBookBase;

  public final ImageView ivBlurredBackground;

  public final ImageView ivVotes;

  public final TextView tvCopyrightDetails;

  public final TextView tvDescription;

  public final TextView tvTitle;

  public final TextView tvVoteCount;

  public final View viewDivide;

  static {
    NO_FLAGS = 0;
  }

  /**
   * Stores every argument unchanged. The superclass receives 2, where bindings here without
   * includes or LiveData pass 0.
   */
  public VotableBookDetailBinding(DataBindingComponent bindingComponent, View root_
      , Button btnVote, CoverImageBaseBinding includedToolbar, ToolbarBaseBinding includedBookBase,
      ImageView ivBlurredBackground, ImageView ivVotes, TextView tvCopyrightDetails,
      TextView tvDescription, TextView tvTitle, TextView tvVoteCount, View viewDivide
  ) {
    super(2, root_, bindingComponent);
    this.btnVote = btnVote;
    this.includedToolbar = includedToolbar;
    this.includedBookBase = includedBookBase;
    this.ivBlurredBackground = ivBlurredBackground;
    this.ivVotes = ivVotes;
    this.tvCopyrightDetails = tvCopyrightDetails;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvVoteCount = tvVoteCount;
    this.viewDivide = viewDivide;
  }
}
