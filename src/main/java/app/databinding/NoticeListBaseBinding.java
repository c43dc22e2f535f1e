/*
 * Keeps an icon ImageView, two NoticeView instances and a RecyclerView in public final fields,
 * assigned once from the constructor; unlike most bases here it has no static inflate, so a
 * subclass must supply the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.ui.views.NoticeView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class NoticeListBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final ImageView ivNoticeListIcon;

  public final NoticeView nvNoticeListPrimaryNotice;

  public final NoticeView nvNoticeListSecondaryNotice;

  public final RecyclerView rvNoticeListItem;

  static {
    DEFAULT_VALUE = 0;
  }

  public NoticeListBaseBinding(DataBindingComponent bindingComponent, View view,
      ImageView ivNoticeListIcon, NoticeView nvNoticeListPrimaryNotice,
      NoticeView nvNoticeListSecondaryNotice, RecyclerView rvNoticeListItem) {
    // 0, as in the bases here that hold no included binding.
    super(0, view, bindingComponent);
    this.ivNoticeListIcon = ivNoticeListIcon;
    this.nvNoticeListPrimaryNotice = nvNoticeListPrimaryNotice;
    this.nvNoticeListSecondaryNotice = nvNoticeListSecondaryNotice;
    this.rvNoticeListItem = rvNoticeListItem;
  }
}
