/*
 * Holds the suspension state for ContentLocationResolver.fetchTextContentBefore. Resuming stores
 * the incoming value, flags resumeState and calls fetchTextContentBefore again with 0 for its int
 * parameter and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.watch.support.ContentLocationResolver;

public final class FetchTextContentBeforeContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ContentLocationResolver owner;

   public FetchTextContentBeforeContinuation(ContentLocationResolver owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Keeps the low bits and sets the sign bit; for example, 3 becomes -2147483645.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchTextContentBefore(0, this);
      return outcome;
   }
}
