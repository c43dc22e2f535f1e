package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;

public final class RemoveActiveTransformContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public RemoveActiveTransformContinuation(ChannelTransformManager owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stored before the owner is re-entered; removeActiveTransform then runs with a null first
      // argument and this continuation.
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.removeActiveTransform(null, this);
      return outcome;
   }
}
