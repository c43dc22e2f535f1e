/*
 * Resume point for ReaderPublicationChannel.fetchLocatorFromNavigationItem holding the delivered
 * result and a flagged label.
 */
package app.telnetro.bridge;

public final class FetchLocatorFromNavigationItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchLocatorFromNavigationItemContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE is idempotent: a label that is already negative stays unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocatorFromNavigationItem(0, 0, this);
   }
}
