/*
 * Holds final references to the reader screen's views: four constraint layouts, a reading-system
 * view, five images and two progress bars. Only the constructor sets them, and nothing in this
 * class binds values to them.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnetro.readingsystem.base.TelnetroReadingSystemView;

public abstract class BookReaderBinding extends BindingBase {
  /**
   * Set to 0 in the static block below rather than at the declaration, and no member of this class
   * reads it.
   */
  public static final int NO_FLAGS;

  public final ConstraintLayout clContainer;

  public final ConstraintLayout clTopBar;

  public final ConstraintLayout clBottomBar;

  public final ConstraintLayout clContent;

  public final TelnetroReadingSystemView readingSystemView;

  public final ImageView ivCloseButton;

  public final ImageView ivLeftArrow;

  public final ImageView ivRightArrow;

  public final ImageView ivBackground;

  public final ImageView ivDivider;

  public final ProgressBar pbLoadingFirst;

  public final ProgressBar pbLoadingSecond;

  static {
    NO_FLAGS = 0;
  }

  /**
   * Each view argument is stored unchanged in the field of the same name, and none is checked for
   * null. The superclass receives 0 along with the root and the component, and there is no mutable
   * state to initialise.
   */
  public BookReaderBinding(DataBindingComponent bindingComponent, View root_
      , ConstraintLayout clContainer, ConstraintLayout clTopBar, ConstraintLayout clBottomBar,
      ConstraintLayout clContent, TelnetroReadingSystemView readingSystemView,
      ImageView ivCloseButton, ImageView ivLeftArrow, ImageView ivRightArrow, ImageView ivBackground,
      ImageView ivDivider, ProgressBar pbLoadingFirst, ProgressBar pbLoadingSecond
  ) {
    super(0, root_, bindingComponent);
    this.clContainer = clContainer;
    this.clTopBar = clTopBar;
    this.clBottomBar = clBottomBar;
    this.clContent = clContent;
    this.readingSystemView = readingSystemView;
    this.ivCloseButton = ivCloseButton;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.ivBackground = ivBackground;
    this.ivDivider = ivDivider;
    this.pbLoadingFirst = pbLoadingFirst;
    this.pbLoadingSecond = pbLoadingSecond;
  }
}
