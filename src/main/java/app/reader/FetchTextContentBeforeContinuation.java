package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import app.watch.support.ContentLocationResolver;

public final class FetchTextContentBeforeContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final ContentLocationResolver owner;

   public FetchTextContentBeforeContinuation(ContentLocationResolver owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Re-enters fetchTextContentBefore with 0 as its int argument on every resume, so only
      // result and resumeState carry state across.
      Object outcome = this.owner.fetchTextContentBefore(0, this);
      return outcome;
   }
}
