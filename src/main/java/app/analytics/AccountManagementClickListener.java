/*
 * Serves two buttons of the account management screen with one click handler, picked by the type
 * given at construction: type 0 acts as the back button, and any other type shows the
 * account-details editing screen.
 */
package app.analytics;

import android.view.View;

import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity;

public final class AccountManagementClickListener implements View.OnClickListener {
   public final int type;
   public final AccountManagementActivity activity;

   public AccountManagementClickListener(AccountManagementActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      AccountManagementActivity activity = this.activity;
      // Only 0 is special; every other type value falls to the edit-screen branch.
      switch(this.type) {
         case 0: {
            int unset = AccountManagementActivity.UNSET_VALUE;
            activity.onBackPressed();
            return;
         }
         default: {
            int unset = AccountManagementActivity.UNSET_VALUE;
            activity.showScreen("editAccountDetails");
            return;
         }
      }
   }
}
