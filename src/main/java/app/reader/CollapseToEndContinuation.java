/*
 * Holds the suspension state for PublicationContentLocation.collapseToEnd. That method takes only
 * a continuation, so invokeSuspend saves the resumed value and calls it again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CollapseToEndContinuation extends ContinuationImpl {
   public Object result;
   public PublicationContentLocation pendingOwner;
   public int resumeState;
   public final PublicationContentLocation owner;

   public CollapseToEndContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in Integer.MIN_VALUE sets the sign bit and leaves the low bits alone; for example,
      // 2 becomes -2147483646.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.collapseToEnd(this);
      return outcome;
   }
}
