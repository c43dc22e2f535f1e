/*
 * Holds the suspension state for ChannelTransformManager.removeActiveTransform. invokeSuspend
 * stores the resumed value, sets the sign bit of resumeState and calls removeActiveTransform again
 * with null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RemoveActiveTransformContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public RemoveActiveTransformContinuation(ChannelTransformManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // For example, a resumeState of 0 becomes -2147483648.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.removeActiveTransform(null, this);
      return outcome;
   }
}
