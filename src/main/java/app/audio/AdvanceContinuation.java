/*
 * Holds the suspended state of PlaybackController.advance. When resumed, it stores the result,
 * sets the label's top bit to mark resumption, and calls advance again with itself as the
 * continuation.
 */
package app.audio;

public final class AdvanceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public PlaybackController state;
   public Object result;
   public int label;
   public final PlaybackController owner;

   public AdvanceContinuation(PlaybackController owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.advance(this);
   }
}
