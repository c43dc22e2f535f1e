/*
 * Resumption frame for the ReaderViewImpl.goTo overload that takes only a timeline position,
 * keeping the step label and the delivered value.
 */
package app.reader;

import locator.TimelinePosition;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GoToTargetContinuation extends ContinuationImpl {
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
      // The cast picks the position-only goTo, which resumes from its stored step since label has
      // the sign bit set.
      return reader.goTo((TimelinePosition)null, (Continuation)this);
   }
}
