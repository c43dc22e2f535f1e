/*
 * Holds the suspension state for ResourceFetcher.fetchResourceData. Resuming saves the incoming
 * value, flags resumeState and calls fetchResourceData again with null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchResourceDataContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ResourceFetcher owner;

   public FetchResourceDataContinuation(ResourceFetcher owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // For example, a resumeState of 1 becomes -2147483647.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchResourceData(null, this);
      return outcome;
   }
}
