/*
 * Client for the API named ClientTelemetry.API, with its descriptor built once when the class
 * loads. sendData wraps a request in a TaskApiCall that requires one feature and hands the built
 * call to the superclass's doBestEffortWrite, returning the Task that comes back.
 */
package app.telemetry;

import app.clients.TelemetryFeature;

import app.apicall.TaskApiCall;

import app.features.Feature;

import adapters.ActionHandler;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.internal.y_2;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.common.internal.v_2;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends l_2 {

    /**
     * Shared by every instance; it is assigned in the static block below.
     */
    public static final i_2 API;

    public final Task sendData(v_2 request) {
        TaskApiCall continuation = y_2.a();
        continuation.features = new Feature[]{zaf.zaa};
        // Missing-feature resolution is turned off for this call.
        continuation.autoResolveMissing = false;
        // The request travels inside this ActionHandler, which the call carries as its method.
        continuation.method = new ActionHandler(request, 26);
        return doBestEffortWrite(continuation.build());
    }

    static {
        h_2 h = new h_2();
        TelemetryFeature tf = new TelemetryFeature(5);
        API = new i_2("ClientTelemetry.API", tf, h);
    }

    public TelemetryClient(Context context, Activity activity, i_2 api, com.google.android.gms.common.api.e_2 settings, k_2 callbacks) {
        // Every argument goes to the superclass constructor unchanged.
        super(context, activity, api, settings, callbacks);
    }
}
