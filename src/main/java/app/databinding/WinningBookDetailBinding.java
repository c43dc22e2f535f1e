/*
 * Declares the winning book detail screen's views and two included bindings as final fields that
 * only the constructor sets. Nothing here binds values.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WinningBookDetailBinding extends BindingBase {
  public static final int NO_FLAGS;

  public final Button btnOrderBook;

  /**
   * Holds an included binding rather than a view. WinningBookDetailBindingImpl fills it from slot
   * 2, the item_book_base include.
   */
  public final CoverImageBaseBinding includedToolbar;

  /**
   * WinningBookDetailBindingImpl fills this from slot 1, the toolbar include.
   */
  public final ToolbarBaseBinding includedBookBase;

  public final ImageView ivBlurredBackground;

  public final TextView tvAuthor;

  public final TextView tvCopyrightDetails;

  public final TextView tvDescription;

  public final TextView tvExpectedReleaseDate;

  public final TextView tvTitle;

  public final View viewDivider;

  static {
    NO_FLAGS = 0;
  }

  /**
   * Stores every argument unchanged and checks none for null. The superclass receives 2, where
   * bindings here without includes or LiveData pass 0.
   */
  public WinningBookDetailBinding(DataBindingComponent bindingComponent, View root_
      , Button btnOrderBook, CoverImageBaseBinding includedToolbar,
      ToolbarBaseBinding includedBookBase, ImageView ivBlurredBackground, TextView tvAuthor,
      TextView tvCopyrightDetails, TextView tvDescription, TextView tvExpectedReleaseDate,
      TextView tvTitle, View viewDivider
  ) {
    super(2, root_, bindingComponent);
    this.btnOrderBook = btnOrderBook;
    this.includedToolbar = includedToolbar;
    this.includedBookBase = includedBookBase;
    this.ivBlurredBackground = ivBlurredBackground;
    this.tvAuthor = tvAuthor;
    this.tvCopyrightDetails = tvCopyrightDetails;
    this.tvDescription = tvDescription;
    this.tvExpectedReleaseDate = tvExpectedReleaseDate;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }
}
