/*
 * Holds the main screen's root and content ConstraintLayouts and its BottomNavigationView as final
 * fields, each set once in the constructor. It passes 0 with the root view and component to
 * BindingBase, as the other bases here with no child binding do.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class ActivityMainBaseBinding extends BindingBase {
    public static final int sDefaultIndex = 0;
    public final ConstraintLayout mRootLayout;
    public final ConstraintLayout mContentLayout;
    public final BottomNavigationView mBottomNavigation;

    public ActivityMainBaseBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout, ConstraintLayout contentLayout, BottomNavigationView bottomNavigation) {
        super(0, root, component);
        this.mRootLayout = rootLayout;
        this.mContentLayout = contentLayout;
        this.mBottomNavigation = bottomNavigation;
    }
}
