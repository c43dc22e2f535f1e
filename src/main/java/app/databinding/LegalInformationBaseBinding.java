/*
 * Holds the legal information screen's back icon and four buttons as public final fields and
 * inflates fragment_legal_information through inflateInternal. The constructor passes 0, the root
 * and the component to BindingBase, then sets each field once from its argument.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class LegalInformationBaseBinding extends BindingBase {
    /**
     * Assigned in the static block rather than at the declaration, so it is not a compile-time
     * constant and other classes read it at run time.
     */
    public static final int noIndex;
    public final androidx.appcompat.widget.AppCompatButton termsButton;
    public final androidx.appcompat.widget.AppCompatButton privacyButton;
    public final androidx.appcompat.widget.AppCompatButton patentButton;
    public final androidx.appcompat.widget.AppCompatButton licenseButton;
    public final ImageView backIcon;

    static {
        noIndex = 0;
    }

    public LegalInformationBaseBinding(final DataBindingComponent component,
                                       final View root, final androidx.appcompat.widget.AppCompatButton termsButton, final androidx.appcompat.widget.AppCompatButton privacyButton, final androidx.appcompat.widget.AppCompatButton patentButton, final androidx.appcompat.widget.AppCompatButton licenseButton, final ImageView backIcon) {
        super(0, root, component);
        this.termsButton = termsButton;
        this.privacyButton = privacyButton;
        this.patentButton = patentButton;
        this.licenseButton = licenseButton;
        this.backIcon = backIcon;
    }

    /** Inflates fragment_legal_information into parent (attached or not) and returns its binding. */
    public static LegalInformationBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_legal_information, parent, attachToParent, null);
    }
}
