/*
 * Holds the suspension state for PublicationContentLocation.resolveNavigationItemReferences, with
 * a field for a WebClientFetchNavigationItemReferencesResultData response. Resuming stores the
 * incoming value, sets the sign bit of resumeState and calls resolveNavigationItemReferences again
 * with null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.telnetro.readingsystem.base.WebClientFetchNavigationItemReferencesResultData;
import com.telnetro.readingsystem.exception.TelnetroException;

public final class FetchNavigationItemReferencesResultContinuation extends ContinuationImpl {
   public Object result;
   public final PublicationContentLocation owner;
   public PublicationContentLocation pendingOwnerState;
   public int resumeState;
   public WebClientFetchNavigationItemReferencesResultData response;

   /**
    * The completion is typed ContinuationImpl, so a plain Continuation cannot be passed in here.
    */
   public FetchNavigationItemReferencesResultContinuation(PublicationContentLocation owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Declares TelnetroException and catches nothing, so an exception from
    * resolveNavigationItemReferences reaches the caller of invokeSuspend.
    */
   @Override
   public final Object invokeSuspend(Object result) throws TelnetroException {
      this.result = result;
      // Sets only the sign bit; for example, a resumeState of 1 becomes -2147483647.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.resolveNavigationItemReferences(null, this);
      return outcome;
   }
}
