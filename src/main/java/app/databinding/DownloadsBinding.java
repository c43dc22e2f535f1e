/*
 * Declares the downloads screen's views as final fields that the constructor fills once. The
 * static inflate() builds the binding from the fragment_downloads layout.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.ui.views.NoticeView;

public abstract class DownloadsBinding extends BindingBase {
  /**
   * Set to 0 in the static block below, and no member of this class reads it.
   */
  public static final int NO_FLAGS;

  public final Button btnEdit;

  public final ImageView ivMicBackground;

  public final NoticeView nvEmptyDownloads;

  public final RecyclerView rvBookTitle;

  public final TextView tvSort;

  static {
    NO_FLAGS = 0;
  }

  /**
   * Stores the edit button, background image, empty-state notice, title list and sort label
   * exactly as given, with no null checks. The superclass receives 0, the root and the component.
   */
  public DownloadsBinding(DataBindingComponent bindingComponent, View root_
      , Button btnEdit, ImageView ivMicBackground, NoticeView nvEmptyDownloads,
      RecyclerView rvBookTitle, TextView tvSort
  ) {
    super(0, root_, bindingComponent);
    this.btnEdit = btnEdit;
    this.ivMicBackground = ivMicBackground;
    this.nvEmptyDownloads = nvEmptyDownloads;
    this.rvBookTitle = rvBookTitle;
    this.tvSort = tvSort;
  }

    /** Inflates fragment_downloads into parent (attached or not) and returns its binding. */
    public static DownloadsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_downloads, parent, attachToParent, null);
    }
}
