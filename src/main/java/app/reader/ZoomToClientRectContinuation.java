/*
 * Holds the suspension state for ChannelTransformManager.zoomToClientRect. On resume it saves the
 * value, sets the sign bit of resumeState and calls zoomToClientRect again with two nulls and this
 * object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ZoomToClientRectContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public ZoomToClientRectContinuation(ChannelTransformManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit and keeps the rest; for example, 1 becomes -2147483647.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.zoomToClientRect(null, null, this);
      return outcome;
   }
}
