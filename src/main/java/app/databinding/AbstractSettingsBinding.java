/*
 * Stores final references to a settings screen's 26 views: eleven buttons, six switches, eight
 * texts and one avatar image, each assigned once from the constructor. No lookup, inflation or
 * rebinding happens here; a subclass must supply those.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractSettingsBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order matters and types repeat. Eleven Button, eight TextView and six Switch
     * parameters are interleaved, so passing pushSwitch where emailSwitch belongs still compiles
     * and wires each field to the other's view.
     */
    public AbstractSettingsBinding(DataBindingComponent bindingComponent, View root
        , Button backButton
        , TextView titleText
        , TextView subtitleText
        , ImageView avatarImage
        , Button accountButton
        , Button logoutButton
        , Button deleteButton
        , Button changeButton
        , Switch pushSwitch
        , Switch emailSwitch
        , Button ratingButton
        , Button shareButton
        , Button feedbackButton
        , Button supportButton
        , Button aboutButton
        , Switch darkModeSwitch
        , TextView versionText
        , TextView infoText
        , TextView footerText
        , TextView copyrightText
        , Switch syncSwitch
        , Switch cellularSwitch
        , Switch autoPlaySwitch
        , TextView languageText
        , Button clearCacheButton
        , TextView cacheSizeText
        ) {
            // Passes 0 first, the same value the account management and auth start bindings pass;
            // their subclasses accept no field id.
            super(0, root, bindingComponent);
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.accountButton = accountButton;
        this.logoutButton = logoutButton;
        this.deleteButton = deleteButton;
        this.changeButton = changeButton;
        this.pushSwitch = pushSwitch;
        this.emailSwitch = emailSwitch;
        this.ratingButton = ratingButton;
        this.shareButton = shareButton;
        this.feedbackButton = feedbackButton;
        this.supportButton = supportButton;
        this.aboutButton = aboutButton;
        this.darkModeSwitch = darkModeSwitch;
        this.versionText = versionText;
        this.infoText = infoText;
        this.footerText = footerText;
        this.copyrightText = copyrightText;
        this.syncSwitch = syncSwitch;
        this.cellularSwitch = cellularSwitch;
        this.autoPlaySwitch = autoPlaySwitch;
        this.languageText = languageText;
        this.clearCacheButton = clearCacheButton;
        this.cacheSizeText = cacheSizeText;
    }

    public final Button backButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView avatarImage;

    public final Button accountButton;

    public final Button logoutButton;

    public final Button deleteButton;

    public final Button changeButton;

    /**
     * The six Switch fields (push, email, dark mode, sync, cellular, auto play) hold views only;
     * nothing here reads or stores their checked state.
     */
    public final Switch pushSwitch;

    public final Switch emailSwitch;

    public final Button ratingButton;

    public final Button shareButton;

    public final Button feedbackButton;

    public final Button supportButton;

    public final Button aboutButton;

    public final Switch darkModeSwitch;

    public final TextView versionText;

    public final TextView infoText;

    public final TextView footerText;

    public final TextView copyrightText;

    public final Switch syncSwitch;

    public final Switch cellularSwitch;

    public final Switch autoPlaySwitch;

    public final TextView languageText;

    /**
     * clearCacheButton and cacheSizeText are separate fields with no link in this class, so
     * updating the size text after a clear is up to the caller.
     */
    public final Button clearCacheButton;

    public final TextView cacheSizeText;


}
