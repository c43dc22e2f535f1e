/*
 * Holds the views of the my-library pager layout as final fields, so callers reach the tabs, the
 * pager and the limit reminder directly. The constructor only stores the references it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

/** My-library pager: the tabs, the pager and the free-read limit reminder above them. */
public abstract class MyLibraryPagerBindingBase extends BindingBase {
    public final ConstraintLayout limitReminder;
    public final TabLayout pagerTabs;
    public final TextView limitTitle;
    public final TextView limitUpsellDescription;
    public final TextView viewAllPlans;
    public final ViewPager pager;

    public MyLibraryPagerBindingBase(DataBindingComponent component, View root,
            ConstraintLayout limitReminder, TabLayout pagerTabs, TextView limitTitle,
            TextView limitUpsellDescription, TextView viewAllPlans, ViewPager pager) {
        // Passes 0 where the context-search item passes 1, because this layout holds only plain
        // views and no child binding.
        super(0, root, component);
        this.limitReminder = limitReminder;
        this.pagerTabs = pagerTabs;
        this.limitTitle = limitTitle;
        this.limitUpsellDescription = limitUpsellDescription;
        this.viewAllPlans = viewAllPlans;
        this.pager = pager;
    }
}
