/*
 * Resume point for SyncMediaHandler.fetchTimelinePosition, re-entered with zero, null and this
 * object on resume.
 */
package app.telnetro.bridge;

public final class SyncMediaFetchTimelinePositionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final SyncMediaHandler owner;

   public SyncMediaFetchTimelinePositionContinuation(SyncMediaHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only bit 31 is set; label 3 becomes -2147483645.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchTimelinePosition(0, null, this);
   }
}
