package app.telnetro.bridge;

public final class FetchLocatorAsRangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ContentPositionTimelineHandler owner;

   public FetchLocatorAsRangeContinuation(ContentPositionTimelineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added; fetchTimelineRangeLocators then gets three zeros and this object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchTimelineRangeLocators(0, 0, 0, this);
   }
}
