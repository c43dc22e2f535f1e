/*
 * Holds the suspension state for ContentLocationResolver.fetchTextContentAfter. invokeSuspend
 * records the resumed value, sets the sign bit of resumeState and calls the method again with 0
 * and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.watch.support.ContentLocationResolver;

public final class FetchTextContentAfterContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ContentLocationResolver owner;

   public FetchTextContentAfterContinuation(ContentLocationResolver owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The 0 only fills the int parameter; the call is given this object to work from.
      Object outcome = this.owner.fetchTextContentAfter(0, this);
      return outcome;
   }
}
