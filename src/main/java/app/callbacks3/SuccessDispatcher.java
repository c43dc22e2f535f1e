package app.callbacks3;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.functions.Function1;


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
            case 11:
                ((TaskCompletionSource) this.target).setResult(obj);
                return;
            // Every other mode hands the result to the target function (a CallbackDispatcher,
            // an ActionHandler...), the same as mode 0.
            default:
                ((Function1) this.target).invoke(obj);
                return;
        }
    }
}
