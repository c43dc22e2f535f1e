/*
 * Keeps a form's primary button, three EditTextLabeledView inputs and a message TextView in public
 * final fields, assigned once from the constructor, and offers a static inflate for the
 * fragment_auth_signup layout.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaredex.book.ui.views.EditTextLabeledView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class AuthFormBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final Button btnAuthFormPrimaryBtn;

  public final EditTextLabeledView etlvAuthFormFirstInput;

  public final EditTextLabeledView etlvAuthFormSecondInput;

  public final EditTextLabeledView etlvAuthFormThirdInput;

  public final TextView tvAuthFormMessage;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The three inputs share one type and sit next to each other, so passing them in the wrong order
   * still compiles and only surfaces as the wrong input in a field.
   */
  public AuthFormBaseBinding(DataBindingComponent bindingComponent, View view,
      Button btnAuthFormPrimaryBtn, EditTextLabeledView etlvAuthFormFirstInput,
      EditTextLabeledView etlvAuthFormSecondInput, EditTextLabeledView etlvAuthFormThirdInput,
      TextView tvAuthFormMessage) {
    // 0, as in the bases here that hold no included binding.
    super(0, view, bindingComponent);
    this.btnAuthFormPrimaryBtn = btnAuthFormPrimaryBtn;
    this.etlvAuthFormFirstInput = etlvAuthFormFirstInput;
    this.etlvAuthFormSecondInput = etlvAuthFormSecondInput;
    this.etlvAuthFormThirdInput = etlvAuthFormThirdInput;
    this.tvAuthFormMessage = tvAuthFormMessage;
  }

    /** Inflates fragment_auth_signup into parent (attached or not) and returns its binding. */
    public static AuthFormBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_auth_signup, parent, attachToParent, null);
    }
}
