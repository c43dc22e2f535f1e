/*
 * Resume point for ViewChannelHandler.fetchLocatorFromPosition, which takes only a reference
 * argument, passed as null here, and the continuation.
 */
package app.telnetro.bridge;

public final class FetchLocatorFromPositionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   /**
    * completion is stored by the superclass as the continuation to resume with the final value.
    */
   public FetchLocatorFromPositionContinuation(ViewChannelHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocatorFromPosition(null, this);
   }
}
