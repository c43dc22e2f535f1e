/*
 * Resume point for ContentPositionTimelineHandler.fetchTimelineRange, calling it again with zero,
 * null and this object when resumed.
 */
package app.telnetro.bridge;

public final class FetchTimelineRangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ContentPositionTimelineHandler owner;

   public FetchTimelineRangeContinuation(ContentPositionTimelineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Repeated resumes leave label the same once the sign bit is set.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchTimelineRange(0, null, this);
   }
}
