/*
 * Two-stage timeout driven by a MediaPlaybackController's handler. Kind 0 moves the state to
 * GRACE_PERIOD and schedules kind 1. Kind 1 runs the optional onTimeout callback and moves the
 * state to TIMED_OUT. Both stages call cancel on the controller.
 */
package app.prinetix;

import android.os.Handler;

import playback.MediaPlaybackController;
import kotlin.jvm.functions.Function0;

public final class TimeoutRunnable implements Runnable {

    public final int kind;
    public final MediaPlaybackController controller;

    public TimeoutRunnable(MediaPlaybackController mediaPlaybackController, int i) {
        this.kind = i;
        this.controller = mediaPlaybackController;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MediaPlaybackController mediaPlaybackController = this.controller;
        switch (i) {
            case 0:
                // Enter the grace period, then time out after the controller's delay.
                ((androidx.lifecycle.MutableLiveData) mediaPlaybackController.state).setValue(TimeoutState.GRACE_PERIOD);
                mediaPlaybackController.cancel();
                ((Handler) mediaPlaybackController.handler).postDelayed(new TimeoutRunnable(mediaPlaybackController, 1), mediaPlaybackController.delayMillis);
                return;
            default:
                Function0 function0 = (Function0) mediaPlaybackController.onTimeout;
                if (function0 != null) {
                    function0.invoke();
                }
                mediaPlaybackController.cancel();
                ((androidx.lifecycle.MutableLiveData) mediaPlaybackController.state).setValue(TimeoutState.TIMED_OUT);
                return;
        }
    }
}
