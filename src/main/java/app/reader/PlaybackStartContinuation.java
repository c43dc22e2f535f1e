package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;

public final class PlaybackStartContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final ReaderPublicationImpl owner;

   public PlaybackStartContinuation(ReaderPublicationImpl impl, Continuation2 cont) {
      super(cont);
      this.owner = impl;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // fetchResourceBytes is static, so the owner goes in explicitly; its second argument is null
      // on resume.
      Object outcome = ReaderPublicationImpl.fetchResourceBytes(this.owner, null, this);
      return outcome;
   }
}
