/*
 * Keeps the grace period screen's upsell text, read-more text and continue button in final fields,
 * and offers an inflate factory for the fragment_onboarding_grace_period layout.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class GracePeriodBaseBinding extends BindingBase {
    public final Button continueButton;
    public final TextView readMoreText;
    public final TextView upsellText;
    public static final int includesIndex = 0;

    /**
     * The parameter order is upsellText, readMoreText, then continueButton, so swapping the two
     * TextView arguments swaps which field holds which view and still compiles.
     */
    public GracePeriodBaseBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, Button button) {
        super(0, view, bindingComponent);
        this.upsellText = textView;
        this.readMoreText = textView2;
        this.continueButton = button;
    }

    /** Inflates fragment_onboarding_grace_period into parent (attached or not) and returns its binding. */
    public static GracePeriodBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_onboarding_grace_period, parent, attachToParent, null);
    }
}
