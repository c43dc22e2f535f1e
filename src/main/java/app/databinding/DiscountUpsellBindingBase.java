/*
 * Gives typed access to a discount subscription upsell's views: an included book-cover background
 * binding, a close icon, two action buttons, two RecyclerViews for labels and bullets, and three
 * text views. DiscountUpsellBindingImpl extends it and passes its constructor arguments through in
 * the same order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class DiscountUpsellBindingBase extends BindingBase {

	/**
	 * Set in the static block rather than at its declaration, so it is not a compile-time constant
	 * and is read at run time rather than inlined.
	 */
	public static final int DEFAULT_VALUE;
	public final BookCoverCardBaseBinding backgroundBinding;
	public final ImageView closeButton;
	public final Button tryAndSubscribeButton;
	public final Button viewAllButton;
	public final TextView descriptionView;
	public final RecyclerView bulletsList;
    public final RecyclerView labelsList;
	public final TextView titleView;
	public final TextView termsView;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * Arguments go to the fields by position, and several types repeat (two Buttons, two
	 * RecyclerViews, three TextViews), so the order must match DiscountUpsellBindingImpl's super
	 * call exactly.
	 */
	public DiscountUpsellBindingBase(DataBindingComponent bindingComponent, View root, Button tryAndSubscribeButton, Button viewAllButton,
										BookCoverCardBaseBinding backgroundBinding, ImageView closeButton, RecyclerView labelsList,
										RecyclerView bulletsList,
										TextView titleView, TextView descriptionView, TextView termsView) {
		super(1, root, bindingComponent);
        this.tryAndSubscribeButton = tryAndSubscribeButton;
		this.viewAllButton = viewAllButton;
		this.backgroundBinding = backgroundBinding;
		this.closeButton = closeButton;
        this.labelsList = labelsList;
		this.bulletsList = bulletsList;
		this.titleView = titleView;
		this.descriptionView = descriptionView;
		this.termsView = termsView;
	}
}
