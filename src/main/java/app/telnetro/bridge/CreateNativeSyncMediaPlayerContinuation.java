/*
 * Continuation bound to a ReadingSystemEngineHandler that re-enters createNativeSyncMediaPlayer
 * with itself whenever it is resumed.
 */
package app.telnetro.bridge;

public final class CreateNativeSyncMediaPlayerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReadingSystemEngineHandler owner;

   /**
    * completion is handed to the superclass as the continuation to resume once the owner's call
    * finishes.
    */
   public CreateNativeSyncMediaPlayerContinuation(ReadingSystemEngineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.createNativeSyncMediaPlayer(0, 0, null, null, null, this);
   }
}
