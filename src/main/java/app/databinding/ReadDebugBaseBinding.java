package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f0.c_2;
import f0.g_2;

public abstract class ReadDebugBaseBinding extends g_2 {
    public final ConstraintLayout bodyLayout;
    public final TextView bookText;

    /**
     * Holds the body layout and book text view, each set once from the constructor in that order.
     */
    public ReadDebugBaseBinding(c_2 bindingComponent, View view, ConstraintLayout constraintLayout, TextView textView) {
        super(0, view, bindingComponent);
        this.bodyLayout = constraintLayout;
        this.bookText = textView;
    }
}
