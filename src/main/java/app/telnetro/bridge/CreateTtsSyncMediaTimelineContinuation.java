/*
 * Continuation that, on resume, calls ReaderPublicationChannel.createTtsSyncMediaTimeline again
 * with eight zero-or-null arguments and itself.
 */
package app.telnetro.bridge;

public final class CreateTtsSyncMediaTimelineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public CreateTtsSyncMediaTimelineContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit leaves the other 31 bits of label as they were.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createTtsSyncMediaTimeline(0, 0, null, null, 0, null, null, null, this);
   }
}
