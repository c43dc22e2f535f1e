/*
 * Keeps a login form's button, email and password EditTextLabeledView inputs and two TextViews in
 * public final fields, and offers a static inflate for the fragment_auth_login layout;
 * AuthLoginBinding fills these fields from mapped slots.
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

public abstract class AuthLoginBaseBinding extends BindingBase {
  public static final int DEFAULT_VALUE;

  public final Button btnAuthLoginLogin;

  public final EditTextLabeledView etlvAuthLoginEmail;

  public final EditTextLabeledView etlvAuthLoginPassword;

  public final TextView tvAuthLoginForgotPassword;

  public final TextView tvAuthLoginHelp;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Email comes before password and forgot-password before help; same-typed neighbours swapped by
   * mistake would still compile.
   */
  public AuthLoginBaseBinding(DataBindingComponent bindingComponent, View view,
      Button btnAuthLoginLogin, EditTextLabeledView etlvAuthLoginEmail,
      EditTextLabeledView etlvAuthLoginPassword, TextView tvAuthLoginForgotPassword,
      TextView tvAuthLoginHelp) {
    super(0, view, bindingComponent);
    this.btnAuthLoginLogin = btnAuthLoginLogin;
    this.etlvAuthLoginEmail = etlvAuthLoginEmail;
    this.etlvAuthLoginPassword = etlvAuthLoginPassword;
    this.tvAuthLoginForgotPassword = tvAuthLoginForgotPassword;
    this.tvAuthLoginHelp = tvAuthLoginHelp;
  }

    /** Inflates fragment_auth_login into parent (attached or not) and returns its binding. */
    public static AuthLoginBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Called through AuthLoginBinding, which declares no inflate, this still runs here and
        // returns the base type.
        return inflateInternal(inflater, R.layout.fragment_auth_login, parent, attachToParent, null);
    }
}
