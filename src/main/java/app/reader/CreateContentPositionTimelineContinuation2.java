/*
 * Holds the suspension state for TimelineController.createContentPositionTimeline, including a
 * List and a second TimelineController reference. On resume it stores the value and calls the
 * method again with null for both arguments and this object as the continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class CreateContentPositionTimelineContinuation2 extends ContinuationImpl {
   public Object result;
   public int resumeFlag;
   public List pendingItems;
   public final TimelineController owner;
   public TimelineController pendingTimeline;
   public int resumeState;

   public CreateContentPositionTimelineContinuation2(TimelineController owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit goes on resumeFlag, not on resumeState; resumeState is left as it is. For
      // example, a resumeFlag of 1 becomes -2147483647.
      this.resumeFlag |= Integer.MIN_VALUE;
      Object outcome = this.owner.createContentPositionTimeline(null, null, this);
      return outcome;
   }
}
