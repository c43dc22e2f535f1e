/*
 * Continuation that re-enters ReaderPublicationChannel.createEpubSyncMediaTimeline when resumed,
 * passing itself as the continuation argument.
 */
package app.telnetro.bridge;

public final class CreateEpubSyncMediaTimelineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public CreateEpubSyncMediaTimelineContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Result is stored before re-entry so it is in place when the owner runs.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.createEpubSyncMediaTimeline(0, 0, null, null, null, this);
   }
}
