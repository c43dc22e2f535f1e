/*
 * Continuation for ReaderPublicationChannel.fetchNavigationItemReferences that stores each resumed
 * result and re-enters the method with itself.
 */
package app.telnetro.bridge;

public final class FetchNavigationItemReferencesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchNavigationItemReferencesContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only bit 31 changes; label 5 reads as -2147483643 afterwards.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchNavigationItemReferences(0, null, null, this);
   }
}
