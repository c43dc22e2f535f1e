package app.analytics;

import android.content.Intent;
import android.net.Uri;

import app.prinetix.DialogCallbacks;
import app.prinetix.FreeReadLimits;
import app.prinetix.ReaderEventListener;

import com.quaredex.book.ui.activities.mvvm.ReadActivity;

/**
 * Reacts to permission results and to the settings dialog for the reader.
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
      // 268435456 is FLAG_ACTIVITY_NEW_TASK, so the settings screen opens in its own task.
      activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri).addFlags(268435456));
      // Clears the flag so that a later alert can be shown again.
      activity.alertShown = false;
   }

   /**
    * The denied permission is handled before pending views are synced. Start and stop sync the
    * same way.
    */
   @Override
   public void onPause() {
      ReadActivity activity = this.activity;
      activity.handlePermissionDenied();
      // Each sync gets its own new listener, which posts the last message when stopped.
      FreeReadLimits.syncPendingViews(new ReadActivityDialogListener(activity));
   }

   @Override
   public void onResume() {
      this.activity.handlePermissionGranted();
   }

   @Override
   public void onStart() {
      int index = ReadActivity.defaultIndex;
      ReadActivity activity = this.activity;
      FreeReadLimits.syncPendingViews(new ReadActivityDialogListener(activity));
   }

   @Override
   public void onStop() {
      int index = ReadActivity.defaultIndex;
      ReadActivity activity = this.activity;
      FreeReadLimits.syncPendingViews(new ReadActivityDialogListener(activity));
   }
}
