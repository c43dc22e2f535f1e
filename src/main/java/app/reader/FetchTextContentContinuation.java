package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import app.watch.support.ContentLocationResolver;

public final class FetchTextContentContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final ContentLocationResolver owner;

   public FetchTextContentContinuation(ContentLocationResolver owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The awaited value is stored before the sign bit is set and the owner is re-entered, so
      // both are visible to fetchTextContent.
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchTextContent(this);
      return outcome;
   }
}
