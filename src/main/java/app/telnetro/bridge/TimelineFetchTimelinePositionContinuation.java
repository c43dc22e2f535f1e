/*
 * Resume point for ContentPositionTimelineHandler.fetchTimelinePosition, calling it again with
 * zero, null and itself each time it is resumed.
 */
package app.telnetro.bridge;

public final class TimelineFetchTimelinePositionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ContentPositionTimelineHandler owner;

   public TimelineFetchTimelinePositionContinuation(ContentPositionTimelineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR adds the sign bit: label 5 becomes -2147483643, and a second OR changes nothing.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchTimelinePosition(0, null, this);
   }
}
