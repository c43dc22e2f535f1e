/*
 * Holds the views of a list screen: a title, an action button, two RecyclerViews and a nested
 * header binding of type SubscriptionFeatureBindingBase. Each is final and set once from the
 * constructor.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListBaseBinding extends binding.BindingBase {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public final android.widget.Button actionButton;

  public final SubscriptionFeatureBindingBase headerView;

  public final androidx.recyclerview.widget.RecyclerView primaryList;

  public final androidx.recyclerview.widget.RecyclerView secondaryList;

  public final android.widget.TextView titleText;

  public ItemListBaseBinding(DataBindingComponent _bindingComponent, View _root, Button actionButton,
      SubscriptionFeatureBindingBase headerView, RecyclerView primaryList,
      RecyclerView secondaryList, TextView titleText) {
    // One local field, matching the single nested headerView binding, where the view-only bases
    // pass 0.
    super(1, _root, _bindingComponent
    );
    this.actionButton = actionButton;
    this.headerView = headerView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.titleText = titleText;
  }
}
