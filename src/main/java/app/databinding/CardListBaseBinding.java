/*
 * Holds the views of the fragment_collection layout for a card list screen: an action button, two
 * card containers, three images, a loading bar, a RecyclerView and three texts. It observes no
 * fields. inflate builds it from a LayoutInflater.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardListBaseBinding extends binding.BindingBase {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public final android.widget.Button actionButton;

  public final androidx.constraintlayout.widget.ConstraintLayout cardOne;

  public final androidx.constraintlayout.widget.ConstraintLayout cardTwo;

  public final android.widget.ImageView imageOne;

  public final android.widget.ImageView imageThree;

  public final android.widget.ImageView imageTwo;

  public final android.widget.ProgressBar loadingBar;

  public final androidx.recyclerview.widget.RecyclerView itemList;

  public final android.widget.TextView titleText;

  public final android.widget.TextView subtitleText;

  public final android.widget.TextView captionText;

  /**
   * Parameters run imageOne, imageTwo, imageThree, unlike the field declarations, so callers must
   * pass views in parameter order.
   */
  public CardListBaseBinding(DataBindingComponent _bindingComponent, View _root, Button actionButton,
      ConstraintLayout cardOne, ConstraintLayout cardTwo, ImageView imageOne, ImageView imageTwo,
      ImageView imageThree, ProgressBar loadingBar, RecyclerView itemList, TextView titleText,
      TextView subtitleText, TextView captionText) {
    // No local fields are registered, since this binding holds only plain views.
    super(0, _root, _bindingComponent
    );
    this.actionButton = actionButton;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.loadingBar = loadingBar;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

    /** Inflates fragment_collection into parent (attached or not) and returns its binding. */
    public static CardListBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null binding component is passed, and the result comes back typed as this base class.
        return inflateInternal(inflater, R.layout.fragment_collection, parent, attachToParent, null);
    }
}
