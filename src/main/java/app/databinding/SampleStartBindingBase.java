/*
 * Holds the sample start screen's views plus a mutable viewModel field read by the subclass's
 * click handling, and offers inflate() for fragment_onboarding_sample_start. The constructor
 * stores each view as given.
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

import viewmodel.SampleViewModel;

public abstract class SampleStartBindingBase extends BindingBase {
    public static final int DEFAULT_VALUE;
    public final TextView descriptionText;
    public final ImageView coverImage;
    /**
     * Public and not final, and neither constructor sets it, so onClick() must null-check it
     * before use.
     */
    public SampleViewModel viewModel;
    public final Button continueButton;
    public final TextView titleText;
    public final ProgressBar progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter order (continueButton, coverImage, progressBar, titleText, descriptionText)
     * differs from the field declaration order.
     */
    public SampleStartBindingBase(DataBindingComponent bindingComponent, View root,
            Button continueButton, ImageView coverImage, ProgressBar progressBar,
            TextView titleText, TextView descriptionText) {
        // 0 because the subclass's onFieldChange() accepts no id, so viewModel is never assigned through it.
        super(0, root, bindingComponent);
        this.continueButton = continueButton;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /** Inflates fragment_onboarding_sample_start into parent (attached or not) and returns its binding. */
    public static SampleStartBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes null as the binding component, and attachment follows attachToParent.
        return inflateInternal(inflater, R.layout.fragment_onboarding_sample_start, parent, attachToParent, null);
    }
}
