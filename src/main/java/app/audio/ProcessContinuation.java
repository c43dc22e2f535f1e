/*
 * Holds the suspended state of AudioTimelineManager.process. Two slots keep values across a
 * suspension. On resumption it stores the result, sets the label's top bit and calls process again
 * with itself first and null second.
 */
package app.audio;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object firstValue;
   public Object secondValue;
   public Object result;
   public int label;
   public final AudioTimelineManager owner;

   public ProcessContinuation(AudioTimelineManager owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      AudioTimelineManager instance = AudioTimelineManager.INSTANCE;
      return this.owner.process(this, null);
   }
}
