/*
 * Holds the suspension state for the static ReaderPublicationImpl.fetchResourceBytes. Resuming
 * saves the incoming value, flags resumeState and calls fetchResourceBytes again with the owner,
 * null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PlaybackStartContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ReaderPublicationImpl owner;

   public PlaybackStartContinuation(ReaderPublicationImpl impl, Continuation cont) {
      super(cont);
      this.owner = impl;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit while keeping the low bits; for example, 2 becomes -2147483646.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = ReaderPublicationImpl.fetchResourceBytes(this.owner, null, this);
      return outcome;
   }
}
