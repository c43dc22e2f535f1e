/*
 * Holds the suspension state for PublicationContentLocation.collapseToStart. Resuming it records
 * the incoming value, flags resumeState and calls collapseToStart again with this object as its
 * only argument.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CollapseToStartContinuation extends ContinuationImpl {
   public Object result;
   public PublicationContentLocation pendingOwner;
   public int resumeState;
   public final PublicationContentLocation owner;

   public CollapseToStartContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit changes: a resumeState of 0 becomes -2147483648, and 1 becomes
      // -2147483647.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.collapseToStart(this);
      return outcome;
   }
}
