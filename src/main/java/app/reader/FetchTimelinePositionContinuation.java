/*
 * Resumption frame for RemoteContentPositionTimeline.fetchTimelinePosition: it records the step
 * label and the value delivered when the suspended work finishes.
 */
package app.reader;

import locator.TimelinePosition;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchTimelinePositionContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RemoteContentPositionTimeline engine;

   public FetchTimelinePositionContinuation(RemoteContentPositionTimeline engine, Continuation $completion) {
      super($completion);
      this.engine = engine;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // With the sign bit set, fetchTimelinePosition recognizes this frame and carries on from its
      // saved label.
      return this.engine.fetchTimelinePosition((TimelinePosition)null, (Continuation)this);
   }
}
