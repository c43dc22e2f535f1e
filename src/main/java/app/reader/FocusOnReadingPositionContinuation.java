/*
 * Resumption frame for ReaderViewImpl.focusOnReadingPosition, holding the step label and the value
 * returned to it on resumption.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FocusOnReadingPositionContinuation extends ContinuationImpl {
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
      this.label |= Integer.MIN_VALUE;
      // The flagged label lets focusOnReadingPosition pick up where it suspended, using this
      // frame.
      return reader.focusOnReadingPosition(null, this);
   }
}
