/*
 * Holds the views of a player controls layout as final public fields, including a nested toolbar
 * binding. The constructor registers one local field with BindingBase and stores each argument as
 * given, with no checks.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Player controls views. volumeBar is a nested ToolbarBaseBinding (the included toolbar), not a ProgressBar.
 */
public abstract class PlayerControlsBindingBase extends BindingBase {

    public static final int DEFAULT_VALUE;

    public final ConstraintLayout rootLayout;

    public final TextView footerText;

    public final TextView subtitleText;

    public final ToolbarBaseBinding volumeBar;

    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView detailText;

    public final ProgressBar progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter order (rootLayout, volumeBar, iconImage, progressBar, then the four texts)
     * differs from the field declaration order.
     */
    public PlayerControlsBindingBase(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ToolbarBaseBinding volumeBar, ImageView iconImage, ProgressBar progressBar, TextView titleText, TextView subtitleText, TextView detailText, TextView footerText) {
        // Registers one local field, unlike the zero-field bases, and this class holds one nested
        // binding, volumeBar.
        super(1, root, bindingComponent);
        this.rootLayout = rootLayout;
        this.volumeBar = volumeBar;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}
