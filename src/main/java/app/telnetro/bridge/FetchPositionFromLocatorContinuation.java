/*
 * Resume point for ViewChannelHandler.fetchPositionFromLocator, re-entered with a null argument
 * and this object when resumed.
 */
package app.telnetro.bridge;

public final class FetchPositionFromLocatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   public FetchPositionFromLocatorContinuation(ViewChannelHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Storing result before the call keeps the delivered value available to the owner.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchPositionFromLocator(null, this);
   }
}
