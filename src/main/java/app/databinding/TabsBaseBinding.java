/*
 * Abstract base holding a tabbed screen's two ConstraintLayouts, its TabLayout and the included
 * BookCoverCardBaseBinding mTabBar, all final and set once in the constructor. It passes 1 to
 * BindingBase, as the other bases here with one child binding do.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class TabsBaseBinding extends BindingBase {
    public final ConstraintLayout mRootLayout;
    public final ConstraintLayout mContentLayout;
    public final BookCoverCardBaseBinding mTabBar;
    public final TabLayout mTabLayout;

    public TabsBaseBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout, ConstraintLayout contentLayout, BookCoverCardBaseBinding tabBar, TabLayout tabLayout) {
        super(1, root, component);
        this.mRootLayout = rootLayout;
        this.mContentLayout = contentLayout;
        this.mTabBar = tabBar;
        this.mTabLayout = tabLayout;
    }
}
