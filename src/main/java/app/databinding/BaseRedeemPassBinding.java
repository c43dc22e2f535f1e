/*
 * Abstract base for the premium pass redeem popup that stores its two buttons, progress bar
 * container and key input. It also exposes a view model slot that RedeemPremiumPassBinding reads
 * when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import app.premiumpass.RedeemPassViewModel;

public abstract class BaseRedeemPassBinding extends BindingBase {

    /**
     * Not final and may be null. In that case RedeemPremiumPassBinding passes null to
     * updateLiveDataRegistration and sets null text on passKeyInput.
     */
    public RedeemPassViewModel viewModel;

    // views
    public final Button cancelButton;
    public final Button continueButton;
    public final ConstraintLayout progressBarContainer;
    public final EditText passKeyInput;

    public BaseRedeemPassBinding(final DataBindingComponent bindingComponent, final View root, final Button btnPremiumPassKeyPopupCancel, final Button btnPremiumPassKeyPopupContinue, final ConstraintLayout clPremiumPassProgressBarContainer, final EditText etPremiumPassKeyPopupInput) {
    super(1, root, bindingComponent);
        this.cancelButton = btnPremiumPassKeyPopupCancel;
        this.continueButton = btnPremiumPassKeyPopupContinue;
        this.progressBarContainer = clPremiumPassProgressBarContainer;
        this.passKeyInput = etPremiumPassKeyPopupInput;
    }
}
