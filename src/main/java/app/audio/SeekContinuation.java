/*
 * Holds the suspended state of AudioTimelineManager.createTimelineFromDocuments, keeping an
 * AudioTimelineBuilder across the suspension. On resumption it stores the result, sets the label's
 * top bit and calls the method again with four nulls and itself.
 */
package app.audio;

public final class SeekContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AudioTimelineBuilder builder;
   public Object result;
   public int label;
   public final AudioTimelineManager owner;

   public SeekContinuation(AudioTimelineManager owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.createTimelineFromDocuments(null, null, null, null, this);
   }
}
