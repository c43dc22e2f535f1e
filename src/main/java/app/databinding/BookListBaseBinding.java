/*
 * Holds the views of a book list screen: an action button, an icon, a scroll view, two notices,
 * two recycler lists and an empty-state text, each set once by the constructor and never
 * reassigned. It carries no nested binding and no inflate method or change tracking of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.ui.views.NoticeView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class BookListBaseBinding extends BindingBase {
    public static final int includedIndex = 0;
    public final Button actionButton;
    public final ImageView iconImage;
    public final NestedScrollView scrollView;
    public final NoticeView firstNotice;
    public final NoticeView secondNotice;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final TextView emptyText;

    public BookListBaseBinding(DataBindingComponent bindingComponent, View view, Button button, ImageView imageView, NestedScrollView nestedScrollView, NoticeView noticeView, NoticeView noticeView2, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView) {
        // Passes 0 to the base, as the bases here without a nested binding do.
        super(0, view, bindingComponent);
        this.actionButton = button;
        this.iconImage = imageView;
        this.scrollView = nestedScrollView;
        this.firstNotice = noticeView;
        this.secondNotice = noticeView2;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
        this.emptyText = textView;
    }
}
