/*
 * Holds the suspension state for ResourceFetcher.fetchPublicationNavigation2. On resume it stores
 * the value and calls that method again with 0 for its int argument and this object as the
 * continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ResourceFetcher owner;
   public ResourceFetcher pendingTarget;

   /**
    * The completion is typed ContinuationImpl, not Continuation, so only a ContinuationImpl can be
    * passed in.
    */
   public DispatchContinuation(ResourceFetcher owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchPublicationNavigation2(0, this);
      return outcome;
   }
}
