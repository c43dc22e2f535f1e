/*
 * Gives typed access to an offer popup's views: two buttons, three constraint sections, an icon
 * and five text views. It inflates them from activity_redeem_purchase. The static inflate passes a
 * null parent and false, so the returned root has no parent until a caller adds it somewhere.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class OfferPopupBindingBase extends BindingBase {
	/**
	 * Assigned in the static block, so it is not a compile-time constant, and other classes read
	 * it at run time instead of inlining 0.
	 */
	public static final int DEFAULT_VALUE;
	public final Button primaryButton;
	public final Button secondaryButton;
	public final ConstraintLayout topLayout;
	public final ConstraintLayout middleLayout;
	public final ConstraintLayout bottomLayout;
	public final ImageView iconView;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView messageView;
	public final TextView detailView;
	public final TextView footerView;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * The five TextView parameters in a row are assigned by position, so passing them out of order
	 * still compiles but puts text in the wrong views.
	 */
	public OfferPopupBindingBase(DataBindingComponent bindingComponent, View root, Button primaryButton, Button secondaryButton,
									ConstraintLayout topLayout, ConstraintLayout middleLayout, ConstraintLayout bottomLayout,
									ImageView iconView, TextView titleView, TextView subtitleView,
									TextView messageView, TextView detailView, TextView footerView) {
		// Passes 0 where the shelf and upsell bindings pass 1; this class handles no local field
		// of its own.
		super(0, root, bindingComponent);
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.iconView = iconView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.messageView = messageView;
		this.detailView = detailView;
		this.footerView = footerView;
	}

    /** Inflates activity_redeem_purchase on its own and returns its binding. */
    public static OfferPopupBindingBase inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_redeem_purchase, null, false, null);
    }
}
