/*
 * Holds the suspension state for ChannelTransformManager.zoomToPublicationViewportPosition.
 * invokeSuspend stores the incoming value, flags resumeState and calls that method again with this
 * object as the continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ZoomToPublicationViewportPositionContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public ZoomToPublicationViewportPositionContinuation(ChannelTransformManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The nulls and 0.0 fill the two object slots, the double and the further object slot ahead
      // of the continuation.
      Object outcome = this.owner.zoomToPublicationViewportPosition(null, null, 0.0D, null, this);
      return outcome;
   }
}
