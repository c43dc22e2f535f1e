/*
 * Exposes a root ConstraintLayout and a RecyclerView as final fields for a concrete subclass to
 * fill, and a static inflate for the fragment_all_book_activities layout.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class AllBookActivitiesBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  static {
    DEFAULT_VALUE = 0;
  }

  public AllBookActivitiesBaseBinding(DataBindingComponent bindingComponent, View view,
      ConstraintLayout rootLayout, RecyclerView recyclerView) {
    // 0, as in the other bases here that hold no included binding.
    super(0, view, bindingComponent);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

    /** Inflates fragment_all_book_activities into parent (attached or not) and returns its binding. */
    public static AllBookActivitiesBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A subclass without its own inflate, such as AllBookActivitiesBinding, resolves to this
        // method and gets the base type back.
        return inflateInternal(inflater, R.layout.fragment_all_book_activities, parent, attachToParent, null);
    }
}
