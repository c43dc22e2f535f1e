/*
 * Holds the resumption state for the SimpleLocatorData overload of
 * PublicationContentLocation.intersects. Resuming records the incoming value, flags resumeState
 * and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class IntersectsLocatorContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IntersectsLocatorContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null chooses the locator overload of intersects over the navigation-item
      // overload.
      Object outcome = this.owner.intersects((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
