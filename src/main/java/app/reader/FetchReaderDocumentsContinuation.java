/*
 * Holds the suspension state for PublicationContentLocation.fetchReaderDocuments, which takes only
 * a continuation. On resume, invokeSuspend stores the value and calls the method again with this
 * object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchReaderDocumentsContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;
   public PublicationContentLocation pendingOwner;

   public FetchReaderDocumentsContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit and keeps the low bits; for example, 2 becomes -2147483646.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchReaderDocuments(this);
      return outcome;
   }
}
