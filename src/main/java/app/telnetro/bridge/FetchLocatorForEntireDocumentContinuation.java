/*
 * Resume point for ReaderPublicationChannel.fetchLocatorForEntireDocument that routes each resume
 * back into that method with itself as continuation.
 */
package app.telnetro.bridge;

public final class FetchLocatorForEntireDocumentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchLocatorForEntireDocumentContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit on, low bits kept: label 4 becomes -2147483644.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocatorForEntireDocument(0, 0, this);
   }
}
