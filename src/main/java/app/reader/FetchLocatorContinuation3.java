/*
 * Resumption frame for RemoteContentPositionTimeline.fetchLocator, keeping only the step label and
 * the last value handed back on resumption.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchLocatorContinuation3 extends ContinuationImpl {
   public Object result;
   public int label;
   public final RemoteContentPositionTimeline engine;

   public FetchLocatorContinuation3(RemoteContentPositionTimeline engine, Continuation $completion) {
      super($completion);
      this.engine = engine;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // Flagging label first lets fetchLocator resume from its stored step using this frame.
      return this.engine.fetchLocator(0, this);
   }
}
