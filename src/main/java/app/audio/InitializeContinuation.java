/*
 * Holds the suspended state of AudioPlayerImpl.initialize. When resumed, it records the result,
 * sets the label's top bit and calls initialize again with itself.
 */
package app.audio;

public final class InitializeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AudioPlayerImpl state;
   public Object result;
   public int label;
   public final AudioPlayerImpl owner;

   public InitializeContinuation(AudioPlayerImpl owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.initialize(this);
   }
}
