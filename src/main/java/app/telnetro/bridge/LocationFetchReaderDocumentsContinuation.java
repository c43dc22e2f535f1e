/*
 * Continuation for ReaderPublicationChannel.locationFetchReaderDocuments that keeps the delivered
 * result and calls the method again with itself.
 */
package app.telnetro.bridge;

public final class LocationFetchReaderDocumentsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationFetchReaderDocumentsContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 2 becomes -2147483646 while bits 0 to 30 stay put.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationFetchReaderDocuments(0, null, this);
   }
}
