/*
 * Holds the suspension state for the static ReaderPublicationImpl.instanceClientPage.
 * invokeSuspend records the resumed value, sets the sign bit of resumeState and calls
 * instanceClientPage again with the owner, null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PlaybackConfigContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ReaderPublicationImpl owner;
   public ReaderPublicationImpl pendingOwner;

   public PlaybackConfigContinuation(ReaderPublicationImpl impl, Continuation cont) {
      super(cont);
      this.owner = impl;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // For example, a resumeState of 1 becomes -2147483647, because only the top bit is added.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = ReaderPublicationImpl.instanceClientPage(this.owner, null, this);
      return outcome;
   }
}
