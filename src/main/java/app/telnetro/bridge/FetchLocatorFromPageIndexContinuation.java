/*
 * Continuation bound to a ViewChannelHandler that calls fetchLocatorFromPageIndex again, with zero
 * and itself, each time it is resumed.
 */
package app.telnetro.bridge;

public final class FetchLocatorFromPageIndexContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   public FetchLocatorFromPageIndexContinuation(ViewChannelHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 3 becomes -2147483645.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocatorFromPageIndex(0, this);
   }
}
