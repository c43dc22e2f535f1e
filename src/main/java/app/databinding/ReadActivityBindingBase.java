/*
 * Holds typed references for the read screen: four included bindings (book resources, cover item,
 * debug panel, upsell panel), the layout containers, the fragment container for the controls,
 * indicator icons and buttons, a debug switch, and the title and author text.
 * ReadActivityBindingImpl maps the inflated views by index and passes them to this constructor,
 * which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class ReadActivityBindingBase extends BindingBase {
	public final CoordinatorLayout coordinatorLayout;
	public final FragmentContainerView controlFragmentContainer;
	public final ConstraintLayout fullViewParent;
	/**
	 * Included layouts come in as binding objects of their own, so the views inside them are
	 * reached through these four fields rather than directly.
	 */
	public final BookResourcesBaseBinding bookResources;
	public final ConstraintLayout parentLayout;
	public final CoverImageBaseBinding itemBookBase;
	public final ReadDebugBaseBinding debugPanel;
	public final MultiViewBaseBinding upsellPanel;

	public final ImageView blurredCoverBackground;
	public final ImageView closeButton;
	public final ImageView favoriteButton;
	public final ImageView shareButton;
	public final ImageView ebookIcon;
	public final ImageView esIndicator;
	public final ImageView freeReadIcon;
	public final ImageView learningResourceIndicator;
	public final ImageView lockedIndicator;
	public final SwitchMaterial debugSwitch;
	public final TextView authorsView;
	public final TextView titleView;
	public final TextView topBookTitle;
	/**
	 * Declared last, but filled from the second and fifth layout arguments of the constructor.
	 */
	public final ConstraintLayout bottomLayout;
	public final ConstraintLayout readActivityParent;

	/**
	 * Parameters are positional and many share a type; ReadActivityBindingImpl passes bindings[2]
	 * as parentLayout, bindings[3] as bottomLayout and bindings[16] as constraintLayout3, so
	 * reordering anything here means changing those indices as well.
	 */
	public ReadActivityBindingBase(DataBindingComponent bindingComponent, View root, ConstraintLayout parentLayout,
								   ConstraintLayout bottomLayout, CoordinatorLayout coordinatorLayout,
								   ConstraintLayout fullViewParent, ConstraintLayout constraintLayout3, FragmentContainerView fragmentContainer,
								   BookResourcesBaseBinding bookResources, CoverImageBaseBinding itemBookBase, ReadDebugBaseBinding debugPanel,
								   MultiViewBaseBinding upsellPanel,
								   ImageView blurredCoverBackground, ImageView closeButton, ImageView favoriteButton, ImageView shareButton,
								   ImageView ebookIcon,
								   ImageView esIndicator, ImageView freeReadIcon, ImageView learningResourceIndicator, ImageView lockedIndicator,
								   SwitchMaterial debugSwitch, TextView authorsView, TextView titleView,
								   TextView topBookTitle) {
		super(4, root, bindingComponent);
		this.parentLayout = parentLayout;
        this.bottomLayout = bottomLayout;
		this.coordinatorLayout = coordinatorLayout;
		this.fullViewParent = fullViewParent;
		// constraintLayout3 is kept as readActivityParent; ReadActivityBindingImpl supplies it
		// from slot 16, the cl_read_activity_parent id.
		this.readActivityParent = constraintLayout3;
		this.controlFragmentContainer = fragmentContainer;
		this.bookResources = bookResources;
		this.itemBookBase = itemBookBase;
		this.debugPanel = debugPanel;
		this.upsellPanel = upsellPanel;
		this.blurredCoverBackground = blurredCoverBackground;
		this.closeButton = closeButton;
		this.favoriteButton = favoriteButton;
		this.shareButton = shareButton;
		this.ebookIcon = ebookIcon;
		this.esIndicator = esIndicator;
		this.freeReadIcon = freeReadIcon;
		this.learningResourceIndicator = learningResourceIndicator;
		this.lockedIndicator = lockedIndicator;
		this.debugSwitch = debugSwitch;
		this.authorsView = authorsView;
		this.titleView = titleView;
		this.topBookTitle = topBookTitle;
	}
}
