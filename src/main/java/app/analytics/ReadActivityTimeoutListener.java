/*
 * Handles dialog buttons for two ReadActivity alerts, chosen by type. Type 0: confirm finishes the
 * activity, and cancel clears the alert flag and has the view model start Prinetix again. Any
 * other type is the timeout-warning alert: confirm cancels the idle timer, records the media end
 * and posts STOP, and cancel restarts the idle timer.
 */
package app.analytics;

import app.analytics2.VideoState;
import playback.MediaPlaybackController;
import app.prinetix.DialogCallbacks;
import viewmodel.ControlAction;

import com.quaredex.book.ui.activities.mvvm.ReadActivity;

public final class ReadActivityTimeoutListener implements DialogCallbacks {
   public final int type;
   public final ReadActivity activity;

   public ReadActivityTimeoutListener(ReadActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onConfirm() {
      switch(this.type) {
         case 0:
            this.activity.finish();
            break;
         default:
            ReadActivity activity = this.activity;
            activity.getIdleTimer().cancel();
            activity.recordMediaEnd(VideoState.TIMEOUT_WARNING_ALERT);
            // STOP goes through the view model's control-action value, so observers of that value
            // carry out the stop.
            activity.getReadActivityViewModel().getControlAction().setValue(ControlAction.STOP);
      }

   }

   @Override
   public final void onCancel() {
      switch(this.type) {
         case 0:
            ReadActivity activity = this.activity;
            activity.setAlertShown(false);
            activity.getReadActivityViewModel().startPrinetix(true);
            break;
         default:
            ReadActivity current = this.activity;
            current.getIdleTimer().cancel();
            MediaPlaybackController timer = current.getIdleTimer();
            timer.cancel();
            // Cancel then start restarts the idle timer.
            timer.start();
      }

   }
}
