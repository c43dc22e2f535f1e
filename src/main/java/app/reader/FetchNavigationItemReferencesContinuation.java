/*
 * Holds the suspension state for PublicationContentLocation.fetchNavigationItemReferences, with a
 * second PublicationContentLocation field beside the owner. invokeSuspend saves the resumed value
 * and calls the method again with null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchNavigationItemReferencesContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;
   public PublicationContentLocation pendingOwner;

   public FetchNavigationItemReferencesContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of resumeState and keeps the rest; for example, 0 becomes -2147483648.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchNavigationItemReferences(null, this);
      return outcome;
   }
}
