/*
 * Keeps the state of a suspended ChannelTransformManager.applyTransform call. On resume,
 * invokeSuspend stores the incoming value and calls applyTransform again, passing this object as
 * the continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ApplyTransformContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public ApplyTransformContinuation(ChannelTransformManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit and keeps the lower bits, so a resumeState of 1 becomes -2147483647.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.applyTransform(null, null, this);
      return outcome;
   }
}
