/*
 * Holds the resumption state for the ReaderPublicationNavigationItem overload of
 * PublicationContentLocation.intersects. invokeSuspend saves the incoming value, sets the sign bit
 * of resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class IntersectsNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IntersectsNavigationItemContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Without the ReaderPublicationNavigationItem cast, a null argument could not decide between
      // the two intersects overloads.
      Object outcome = this.owner.intersects((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
