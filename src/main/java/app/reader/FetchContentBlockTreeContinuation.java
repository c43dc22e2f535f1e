/*
 * Holds the suspension state for ReaderDocumentImpl.fetchContentBlockTree, which takes only a
 * continuation. Resuming stores the incoming value and calls fetchContentBlockTree again with this
 * object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchContentBlockTreeContinuation extends ContinuationImpl {
   public Object result;
   public Object pendingState;
   public final ReaderDocumentImpl owner;
   public Object resultValue;
   public int resumeState;

   public FetchContentBlockTreeContinuation(ReaderDocumentImpl owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed value goes into resultValue, not into the result field, which this method
      // leaves unchanged.
      this.resultValue = result;
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchContentBlockTree(this);
      return outcome;
   }
}
