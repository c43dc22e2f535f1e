/*
 * Resumption frame for RemoteContentPositionTimeline.fetchLocatorAsRange, holding the step label
 * and the value delivered when the suspended call completes.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchLocatorAsRangeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RemoteContentPositionTimeline engine;

   public FetchLocatorAsRangeContinuation(RemoteContentPositionTimeline engine, Continuation $completion) {
      super($completion);
      this.engine = engine;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // The sign bit set in label tells fetchLocatorAsRange to continue with this frame rather
      // than treat the call as new.
      return this.engine.fetchLocatorAsRange(0, 0, this);
   }
}
