package app.reader;

import locator.TimelinePosition;
import app.continuation.InterceptableContinuation;
import coroutines.Continuation;

/**
 * Holds the state for resuming goTo with a timeline position.
 */
public final class GoToTargetContinuation extends InterceptableContinuation {
   public Object result;
   public int label;
   public final ReaderViewImpl reader;

   public GoToTargetContinuation(ReaderViewImpl reader, Continuation $completion) {
      super($completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // The casts select the goTo overload that takes a TimelinePosition and no options.
      return reader.goTo((TimelinePosition)null, (Continuation)this);
   }
}
