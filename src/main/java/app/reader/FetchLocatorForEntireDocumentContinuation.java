/*
 * Holds the suspension state for ReaderDocumentImpl.fetchLocatorForEntireDocument. invokeSuspend
 * saves the incoming value, sets the sign bit of resumeState and calls that method again with this
 * object as its only argument.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchLocatorForEntireDocumentContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ReaderDocumentImpl owner;

   public FetchLocatorForEntireDocumentContinuation(ReaderDocumentImpl owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Keeps the low bits and sets the top bit; for example, a resumeState of 1 becomes
      // -2147483647.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchLocatorForEntireDocument(this);
      return outcome;
   }
}
