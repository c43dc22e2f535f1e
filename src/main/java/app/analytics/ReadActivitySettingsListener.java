package app.analytics;

import android.content.Intent;
import android.net.Uri;

import app.prinetix.DialogCallbacks;
import app.prinetix.FreeReadLimits;
import app.prinetix.ReaderEventListener;

import com.quaredex.book.ui.activities.mvvm.ReadActivity;

/**
 * Reacts to the premium-status answer while the read screen loads its book, and to the settings dialog.
 */
public final class ReadActivitySettingsListener implements ReaderEventListener, DialogCallbacks {
   public final ReadActivity activity;

   public ReadActivitySettingsListener(ReadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm() {
   }

   @Override
   public void onCancel() {
      ReadActivity activity = this.activity;
      // Opens this app's page in the system settings.
      Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
      // The settings screen opens in its own task.
      activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      // Clears the flag so that a later alert can be shown again.
      activity.setAlertShown(false);
   }

   /**
    * As the premium-status listener: a lost entitlement shows the subscription-expired dialog
    * before pending views are synced; an invalid session (onResume) shows the session-expired one.
    * Start and stop sync the same way.
    */
   @Override
   public void onPause() {
      ReadActivity activity = this.activity;
      activity.showSubscriptionExpiredDialog();
      // Each sync gets its own new listener, which posts the last message when stopped.
      FreeReadLimits.INSTANCE.syncPendingViews(new ReadActivityDialogListener(activity));
   }

   @Override
   public void onResume() {
      this.activity.showDeviceSessionExpiredDialog();
   }

   @Override
   public void onStart() {
      int index = ReadActivity.defaultIndex;
      ReadActivity activity = this.activity;
      FreeReadLimits.INSTANCE.syncPendingViews(new ReadActivityDialogListener(activity));
   }

   @Override
   public void onStop() {
      int index = ReadActivity.defaultIndex;
      ReadActivity activity = this.activity;
      FreeReadLimits.INSTANCE.syncPendingViews(new ReadActivityDialogListener(activity));
   }
}
