/*
 * Sends dialog and stop callbacks back to a ReadActivity. Cancel turns the read view model
 * inactive; stop reloads the book from GlobalState.lastMessage, but only while the activity still
 * has an application context. Confirm does nothing.
 */
package app.analytics;

import app.prinetix.DialogCallbacks;
import app.prinetix.GlobalState;
import app.prinetix.Stoppable;

import com.quaredex.book.ui.activities.mvvm.ReadActivity;

public final class ReadActivityDialogListener implements Stoppable, DialogCallbacks {
   public final ReadActivity activity;

   public ReadActivityDialogListener(ReadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm() {
   }

   @Override
   public void onCancel() {
      this.activity.getReadActivityViewModel().setActive(false);
   }

   @Override
   public void stop() {
      ReadActivity activity = this.activity;
      if (activity.getApplicationContext() != null) {
         activity.getReadActivityViewModel().loadBook(GlobalState.lastMessage);
      }

   }
}
