/*
 * Holds the resumption state for the SimpleLocatorData overload of
 * PublicationContentLocation.contains. invokeSuspend saves the incoming value, flags resumeState
 * and calls contains again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class ContainsLocatorContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public ContainsLocatorContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to SimpleLocatorData is what picks this overload over the navigation-item
      // one.
      Object outcome = this.owner.contains((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
