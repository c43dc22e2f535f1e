/*
 * Keeps final references to the four interactive views of an auth start screen and offers
 * inflate(), which turns fragment_auth_start into a binding. The concrete AuthStartBinding
 * supplies the rebinding methods.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractAuthStartBinding extends BindingBase {
    /**
     * Assigned in the static block instead of in its declaration, so it is not a compile-time
     * constant and reads of it in other classes are not inlined.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractAuthStartBinding(DataBindingComponent bindingComponent, View root
        , Button enterCodeButton
        , AppCompatButton loginButton
        , AppCompatButton signupButton
        , TextView policyText
        ) {
            // Passes 0 first, matching AuthStartBinding, whose onFieldChange() accepts no field
            // id.
            super(0, root, bindingComponent);
        this.enterCodeButton = enterCodeButton;
        this.loginButton = loginButton;
        this.signupButton = signupButton;
        this.policyText = policyText;
    }

    public final Button enterCodeButton;

    public final AppCompatButton loginButton;

    public final AppCompatButton signupButton;

    public final TextView policyText;

    /** Inflates fragment_auth_start into parent (attached or not) and returns its binding. */
    public static AbstractAuthStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_auth_start, parent, attachToParent, null);
    }
}
