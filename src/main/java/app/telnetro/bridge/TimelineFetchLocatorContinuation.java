/*
 * Continuation for ContentPositionTimelineHandler.fetchLocator, which takes two zero arguments
 * plus this object when re-entered.
 */
package app.telnetro.bridge;

public final class TimelineFetchLocatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ContentPositionTimelineHandler owner;

   public TimelineFetchLocatorContinuation(ContentPositionTimelineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Result is saved before the sign bit is set and the call made.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocator(0, 0, this);
   }
}
