package app.callbacks3;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quaredex.book.data.db.repositories.DownloadCallback;
import com.quaredex.book.data.db.repositories.PrinetixRepository;
import com.quaredex.book.data.db.repositories.UpdateCallback;
import com.quaredex.book.data.db.repositories.UpdateDownloadMetadataCallback;
import com.quaredex.book.ui.activities.AuthActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup;

import app.callbacks2.CallbackDispatcher;
import app.credentials.CredentialResultCallback;
import app.messaging.SyncScheduler;

/**
 * Forwards a task success to the target's type chosen by mode. A target that does not match its
 * mode throws ClassCastException.
 */
public final class SuccessDispatcher implements OnSuccessListener {
    public final int mode;
    public final Object target;

    public SuccessDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                int i = AuthActivity.DEFAULT_REQUEST_CODE;
                ((CallbackDispatcher) this.target).invoke(obj);
                return;
            case 1:
                int i2 = AuthActivity.DEFAULT_REQUEST_CODE;
                ((AuthInvokeFunction) this.target).invoke(obj);
                return;
            case 2:
                int i3 = ReadActivity.defaultIndex;
                ((ContainsItemContinuation) this.target).invoke(obj);
                return;
            case 3:
                int i4 = ReviewRequestPopup.defaultValue;
                ((PostLoginBinding) this.target).invoke(obj);
                return;
            case 4:
                ((PostLoginBinding) this.target).invoke(obj);
                return;
            case 5:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                SyncScheduler syncScheduler = (SyncScheduler) obj;
                // Syncs at once only when e.h() holds, a task is queued and no sync is pending.
                if (firebaseMessaging.e.h() && syncScheduler.taskStore.nextTask() != null) {
                    boolean syncPending;
                    // syncPending is read under the scheduler's lock.
                    synchronized (syncScheduler) {
                        syncPending = syncScheduler.syncPending;
                    }
                    if (!syncPending) {
                        syncScheduler.syncWithDelay(0L);
                    }
                }
                return;
            case 6:
                ((PostLoginBinding) this.target).invoke(obj);
                return;
            case 7:
                // Modes 7 to 10 all forward to CredentialResultCallback.
                int i5 = HiddenActivity.c;
                ((CredentialResultCallback) this.target).invoke(obj);
                return;
            case 8:
                int i6 = HiddenActivity.c;
                ((CredentialResultCallback) this.target).invoke(obj);
                return;
            case 9:
                int i7 = HiddenActivity.c;
                ((CredentialResultCallback) this.target).invoke(obj);
                return;
            case 10:
                int i8 = HiddenActivity.c;
                ((CredentialResultCallback) this.target).invoke(obj);
                return;
            case 11:
                ((TaskCompletionSource) this.target).setResult(obj);
                return;
            case 12:
                PrinetixRepository.invokeUpdateCallback((UpdateCallback) this.target, obj);
                return;
            case 13:
                PrinetixRepository.invokeUpdateDownloadMetadataCallback((UpdateDownloadMetadataCallback) this.target, obj);
                return;
            case 14:
                PrinetixRepository.invokeDownloadCallback((DownloadCallback) this.target, obj);
                return;
            case 15:
                ((PostLoginBinding) this.target).invoke(obj);
                return;
            case 16:
                ((ContainsItemContinuation) this.target).invoke(obj);
                return;
            // Any mode above 16 goes to CallbackDispatcher, the same as mode 0.
            default:
                ((CallbackDispatcher) this.target).invoke(obj);
                return;
        }
    }
}
