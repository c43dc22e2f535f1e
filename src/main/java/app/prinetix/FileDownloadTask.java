/*
 * Coroutine body that runs the helper's file fetch for one remote URL. It skips URLs already in
 * the helper's in-progress set or whose UriInfo status isn't -1, and marks the URL while the
 * helper works. Any failure is logged by type, and the URL's in-progress mark and stored exception
 * are cleared in every case. invoke builds a fresh instance and runs its body at once.
 */
package app.prinetix;

import android.net.Uri;
import android.util.Log;

import network.NetworkException;
import network.UriInfo;
import core.Unit;
import kotlin.coroutines.Continuation;
import app.continuation.ArchiveInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.google.protobuf.F1_2;
import functions.BiCallback;
import utils.CoroutineUtils;
import room.CoroutineScope;

import java.util.Map;
import java.util.Set;

public final class FileDownloadTask extends SuspendLambda implements BiCallback {
    public final F1_2 downloadHelper;
    public final String remoteFileUrl;

    public FileDownloadTask(F1_2 f1, String str, Continuation d) {
        super(2, d);
        this.downloadHelper = f1;
        this.remoteFileUrl = str;
    }

    @Override
    public final Continuation create(Object value, Continuation d) {
        return new FileDownloadTask(this.downloadHelper, this.remoteFileUrl, d);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FileDownloadTask task = (FileDownloadTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons cs = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(obj);
        F1_2 downloadHelper = this.downloadHelper;
        Set downloadingRemoteFileUrls = (Set) downloadHelper.b;
        Map downloadExceptions = (Map) downloadHelper.c;
        String remoteFileUrl = this.remoteFileUrl;
        // Both checks must pass; a second launch for a URL still in the set returns without doing
        // anything.
        if (!downloadingRemoteFileUrls.contains(remoteFileUrl) && (int) new UriInfo(Uri.parse(remoteFileUrl)).status == -1) {
            Set downloadingRemoteFileUrls2 = (Set) downloadHelper.b;
            downloadingRemoteFileUrls2.add(remoteFileUrl);
            // Exceptions are logged under the helper's tag and swallowed, so the coroutine still
            // completes with Unit.
            try {
                downloadHelper.p(remoteFileUrl);
            } catch (Exception e) {
                String TAG = (String) downloadHelper.d;
                if (e instanceof InterruptedException) {
                    ArchiveInfo.box(Log.e(TAG, "File downloaded interrupted / cancelled. Exception: " + e));
                } else if (e instanceof NetworkException) {
                    ArchiveInfo.box(Log.e(TAG, "Network Error: Couldn't download file. Exception: " + e));
                } else {
                    ArchiveInfo.box(Log.e(TAG, "Couldn't download file. Exception: " + e));
                }
            } finally {
                // Clearing both entries in finally lets a later launch retry the same URL after
                // either success or failure.
                downloadingRemoteFileUrls2.remove(remoteFileUrl);
                downloadExceptions.remove(remoteFileUrl);
            }
        }
        return Unit.INSTANCE;
    }
}
