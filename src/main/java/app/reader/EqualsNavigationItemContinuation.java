/*
 * Holds the resumption state for the ReaderPublicationNavigationItem overload of
 * PublicationContentLocation.equalsLocator. Resuming records the incoming value, sets the sign bit
 * of resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class EqualsNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public EqualsNavigationItemContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to ReaderPublicationNavigationItem selects the navigation-item overload of
      // equalsLocator, which shares its name with the locator one.
      Object outcome = this.owner.equalsLocator((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
