/*
 * Stores the views of the onboarding sample layout as final fields and offers inflate() for
 * fragment_onboarding_sample. The constructor registers zero local fields with BindingBase,
 * matching the subclass's onFieldChange(), which accepts none.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import binding.BindingBase;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class OnboardingSampleBindingBase extends BindingBase {
    public static final int DEFAULT_VALUE;
    public final Button continueButton;
    public final TextView titleText;
    public final ImageView troubleshootImage;
    public final TextView instructionText;
    public final ImageView startReadingAloudImage;
    public final ProgressBar volumeBar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The argument order differs from the field declaration order, so callers follow the parameter
     * list.
     */
    public OnboardingSampleBindingBase(DataBindingComponent bindingComponent, View root,
            Button continueButton, ImageView startReadingAloudImage, ImageView troubleshootImage,
            ProgressBar volumeBar, TextView titleText, TextView instructionText) {
        super(0, root, bindingComponent);
        this.continueButton = continueButton;
        this.startReadingAloudImage = startReadingAloudImage;
        this.troubleshootImage = troubleshootImage;
        this.volumeBar = volumeBar;
        this.titleText = titleText;
        this.instructionText = instructionText;
    }

    /** Inflates fragment_onboarding_sample into parent (attached or not) and returns its binding. */
    public static OnboardingSampleBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes null as the binding component, and attachment follows attachToParent.
        return inflateInternal(inflater, R.layout.fragment_onboarding_sample, parent, attachToParent, null);
    }
}
