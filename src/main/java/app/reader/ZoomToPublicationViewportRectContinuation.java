/*
 * Holds the suspension state for ChannelTransformManager.zoomToPublicationViewportRect. Resuming
 * records the incoming value, sets the sign bit of resumeState and calls
 * zoomToPublicationViewportRect again with three nulls and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ZoomToPublicationViewportRectContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public ZoomToPublicationViewportRectContinuation(ChannelTransformManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Keeps the low bits and adds the sign bit; for example, 2 becomes -2147483646.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.zoomToPublicationViewportRect(null, null, null, this);
      return outcome;
   }
}
