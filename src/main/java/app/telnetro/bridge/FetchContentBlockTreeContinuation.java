/*
 * Continuation for ReaderPublicationChannel.fetchContentBlockTree; resuming it stores the result
 * and calls that method again with itself.
 */
package app.telnetro.bridge;

public final class FetchContentBlockTreeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchContentBlockTreeContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Label 0 becomes Integer.MIN_VALUE here, since only the top bit is added.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchContentBlockTree(0, 0, this);
   }
}
