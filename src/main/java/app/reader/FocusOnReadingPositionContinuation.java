package app.reader;

import app.continuation.InterceptableContinuation;
import coroutines.Continuation;

/**
 * Holds the state for resuming focusOnReadingPosition.
 */
public final class FocusOnReadingPositionContinuation extends InterceptableContinuation {
   public Object result;
   public int label;
   public final ReaderViewImpl reader;

   public FocusOnReadingPositionContinuation(ReaderViewImpl reader, Continuation $completion) {
      super($completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit to mark the call below as a resume.
      this.label |= Integer.MIN_VALUE;
      return reader.focusOnReadingPosition(null, this);
   }
}
