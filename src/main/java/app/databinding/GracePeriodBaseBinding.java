package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import f0.c_2;
import f0.g_2;

public abstract class GracePeriodBaseBinding extends g_2 {
    public final Button continueButton;
    public final TextView readMoreText;
    public final TextView upsellText;
    public static final int includesIndex = 0;

    /**
     * Argument order is upsell text, read-more text, then continue button, which differs from the
     * field order.
     */
    public GracePeriodBaseBinding(c_2 bindingComponent, View view, TextView textView, TextView textView2, Button button) {
        super(0, view, bindingComponent);
        this.upsellText = textView;
        this.readMoreText = textView2;
        this.continueButton = button;
    }
}
