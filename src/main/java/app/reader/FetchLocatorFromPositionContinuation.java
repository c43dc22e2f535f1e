package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;

public final class FetchLocatorFromPositionContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PositionLocatorMapper owner;

   public FetchLocatorFromPositionContinuation(PositionLocatorMapper owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // On resume the position argument is always null; the resumed fetchLocatorFromPosition sees
      // its inputs only through this continuation.
      Object outcome = this.owner.fetchLocatorFromPosition(null, this);
      return outcome;
   }
}
