/*
 * Holds the suspension state for ChannelTransformManager.zoomToClientPosition. Resuming records
 * the incoming value, flags resumeState and calls zoomToClientPosition again with this object as
 * the continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ZoomToClientPositionContinuation2 extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public ZoomToClientPositionContinuation2(ChannelTransformManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The three 0.0 values and the null fill the double and object parameters; the continuation
      // is the only real argument here.
      Object outcome = this.owner.zoomToClientPosition(0.0D, 0.0D, 0.0D, null, this);
      return outcome;
   }
}
