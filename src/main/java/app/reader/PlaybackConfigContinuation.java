package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;

public final class PlaybackConfigContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final ReaderPublicationImpl owner;
   public ReaderPublicationImpl pendingOwner;

   public PlaybackConfigContinuation(ReaderPublicationImpl impl, Continuation2 cont) {
      super(cont);
      this.owner = impl;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // instanceClientPage is static, so the owner is passed explicitly; its second argument is
      // null on every resume.
      Object outcome = ReaderPublicationImpl.instanceClientPage(this.owner, null, this);
      return outcome;
   }
}
