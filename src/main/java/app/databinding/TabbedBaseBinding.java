/*
 * Holds a header container, a tab layout, three text views and a ViewPager as public final fields
 * for a tabbed screen; the constructor passes 0, the root and the component to BindingBase, then
 * sets each field once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class TabbedBaseBinding extends BindingBase {
    public final ConstraintLayout headerContainer;
    public final TabLayout tabLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;
    public final ViewPager pager;
    /**
     * Set in the static block, not inline, so it is not a compile-time constant and other classes
     * read it at run time.
     */
    public static final int noIndex;

    static {
        noIndex = 0;
    }

    public TabbedBaseBinding(final DataBindingComponent component,
                             final View root, final ConstraintLayout headerContainer, final TabLayout tabLayout, final TextView titleView, final TextView subtitleView, final TextView footerView, final ViewPager pager) {
        super(0, root, component);
        this.headerContainer = headerContainer;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.pager = pager;
    }
}
