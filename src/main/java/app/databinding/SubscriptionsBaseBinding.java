/*
 * Base binding for the subscription purchase screen that stores five references handed to its
 * constructor. These are a progress container, the subscriptions fragment container, an included
 * layout's binding, an image view and the restore-purchases text. It declares no binding logic;
 * SubscriptionsBinding2 supplies the flag handling.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class SubscriptionsBaseBinding extends BindingBase {

    public static final int NO_BINDING_FLAG = ((int) 0);

    public final ImageView progressBar;

    public final ConstraintLayout progressContainer;

    /**
     * Holds an included layout's binding, not a view; in SubscriptionsBinding2 it is the
     * view_book_covers_background_opaque_bottom include.
     */
    public final BookCoverCardBaseBinding purchaseCloseButton;

    public final TextView restorePurchasesText;

    public final FragmentContainerView subscriptionsFragment;

    public SubscriptionsBaseBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView, BookCoverCardBaseBinding bookCoverCardBaseBinding, ImageView imageView, TextView textView) {
        // Passes 1 first, matching the one observed field id, 0, handled in SubscriptionsBinding2.
        super(1, view, bindingComponent);
        this.progressContainer = constraintLayout;
        this.subscriptionsFragment = fragmentContainerView;
        this.purchaseCloseButton = bookCoverCardBaseBinding;
        this.progressBar = imageView;
        this.restorePurchasesText = textView;
    }
}
