package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;

public final class ZoomToClientPositionContinuation2 extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final ChannelTransformManager owner;

   public ZoomToClientPositionContinuation2(ChannelTransformManager owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // On resume the three doubles are 0.0 and the object argument null; the awaited value
      // reaches zoomToClientPosition through this.result.
      Object outcome = this.owner.zoomToClientPosition(0.0D, 0.0D, 0.0D, null, this);
      return outcome;
   }
}
