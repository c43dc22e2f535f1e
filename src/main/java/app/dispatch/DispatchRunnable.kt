package app.dispatch

import app.blur.ViewSnapshot
import app.helpers.AppUtils
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlin.jvm.functions.Function0

/**
 * A single Runnable whose kind selects the action. target must have the type that kind casts it
 * to, or run() throws ClassCastException.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Kind 23 just invokes the function.
     */
    constructor(function: Function0<*>) : this(function, 23)

    override fun run() {
        when (kind) {
            4 -> run {
                val snapshot = target as ViewSnapshot
                val context = snapshot.contextRef.get() as? Context ?: return
                // The blur runs on the executor's thread that runs this; posting to the main
                // looper makes the callback run on the main thread whatever thread runs this.
                val drawable = BitmapDrawable(context.resources, AppUtils.createTintedBlurBitmap(context, snapshot.bitmap, snapshot.size))
                Handler(Looper.getMainLooper()).post { snapshot.callback.done(drawable) }
            }
            9 -> {
                // trySetException returns false if the source already completed, so only a real
                // timeout is logged.
                if ((target as TaskCompletionSource<*>).trySetException(IOException("TIMEOUT"))) Log.w("Rpc", "No response")
            }
            else -> (this.target as Function0<*>).invoke()
        }
    }
}
