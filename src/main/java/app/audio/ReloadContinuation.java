/*
 * Holds the suspended state of AudioPlayerImpl.reload, including an int index kept across the
 * suspension. On resumption it records the result, sets the label's top bit and calls reload again
 * with itself.
 */
package app.audio;

public final class ReloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AudioPlayerImpl state;
   public int index;
   public Object result;
   public int label;
   public final AudioPlayerImpl owner;

   public ReloadContinuation(AudioPlayerImpl owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.reload(this);
   }
}
