/*
 * Serves MainActivity as both a dialog callback and a data read result: confirm closes the
 * activity, cancel clears isPopupScheduled and calls openPlayStore, and a successful snapshot has
 * its Boolean stored on User.
 */
package app.callbacks3;

import com.quaredex.book.data.db.User;
import com.quaredex.book.ui.activities.MainActivity;

import com.google.firebase.database.DataSnapshot;
import app.prinetix.DialogCallbacks;
import app.prinetix.DataError;
import app.prinetix.ResultCallback;

public final class SharesAudioCallback implements DialogCallbacks, ResultCallback {
    public final MainActivity activity;

    public SharesAudioCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // app.prinetix.DialogCallbacks
    public final void onConfirm() {
        activity.finish();
    }

    @Override // app.prinetix.DialogCallbacks
    public final void onCancel() {
        MainActivity mainActivity = activity;
        mainActivity.isPopupScheduled = false;
        mainActivity.openPlayStore();
    }

    @Override // app.prinetix.ResultCallback
    public final void onSuccess(DataSnapshot snapshot) {
        Boolean bool;
        Object value = snapshot.getValue();
        // A null value leaves the stored setting untouched; a non-null value that is not a Boolean
        // is passed on as null.
        if (value != null) {
            User user = User.INSTANCE;
            if (value instanceof Boolean) {
                bool = (Boolean) value;
            } else {
                bool = null;
            }
            user.setSharesAudioData(this.activity, bool);
        }
    }

    @Override // app.prinetix.ResultCallback
    public final void onFailure(DataError error) {
    }
}
