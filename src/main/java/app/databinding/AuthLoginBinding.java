/*
 * Builds the login binding from an inflated root: mapBindings fills a seven-slot array by the
 * viewIds table, and the private constructor casts the slots into the base fields, clears the
 * root's tag, tags the root and calls invalidateAll. A flag word under the instance lock then
 * tracks pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import com.quaredex.book.ui.views.EditTextLabeledView;

import binding.BindingBase;

public final class AuthLoginBinding extends AuthLoginBaseBinding {
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * -1 until the constructor body's invalidateAll sets it to 0x1.
   */
  public long dirtyFlags = -1L;
  
  static {
    viewIds.put(R.id.tv_auth_login_title, 1);
    viewIds.put(R.id.etlv_auth_login_email, 2);
    viewIds.put(R.id.etlv_auth_login_password, 3);
    viewIds.put(R.id.btn_auth_login_login, 4);
    viewIds.put(R.id.tv_auth_login_forgot_password, 5);
    viewIds.put(R.id.tv_auth_login_help, 6);
  }
  public AuthLoginBinding(View view) {
    // 7 slots: the root at 0 and the six ids at 1 through 6.
    this(view, BindingBase.mapBindings(view, 7, null, viewIds));
  }
  private AuthLoginBinding(View view, Object[] bindings) {
    // Slot order differs from parameter order: the button is slot 4 but goes first, email is 2,
    // password 3, forgot-password 5, help 6; the title in slot 1 has no base field.
    super(null, view, (Button) bindings[4], (EditTextLabeledView) bindings[2], (EditTextLabeledView) bindings[3],
        (TextView) bindings[5], (TextView) bindings[6]);
    // the title view is only type-checked here
    TextView titleView = (TextView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

}
