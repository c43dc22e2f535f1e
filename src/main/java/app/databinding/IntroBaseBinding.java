/*
 * Keeps the onboarding introduction's continue button in a final field and offers an inflate
 * factory for its layout.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class IntroBaseBinding extends BindingBase {
    public final Button continueButton;
    public static final int includesIndex = 0;

    /**
     * Hands 0 and the component to BindingBase before storing the button as passed.
     */
    public IntroBaseBinding(DataBindingComponent bindingComponent, View view, Button button) {
        super(0, view, bindingComponent);
        this.continueButton = button;
    }

    /** Inflates fragment_onboarding_introduction into parent (attached or not) and returns its binding. */
    public static IntroBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes null for the DataBindingComponent rather than taking one from the caller.
        return inflateInternal(inflater, R.layout.fragment_onboarding_introduction, parent, attachToParent, null);
    }
}
