/*
 * Resume point for ReaderPublicationChannel.fetchPublicationNavigationWithTimelinePositions, which
 * it calls again with two zeros and itself on every resume.
 */
package app.telnetro.bridge;

public final class FetchPublicationNavigationWithTimelinePositionsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchPublicationNavigationWithTimelinePositionsContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      // super records completion as the outer continuation awaiting this call's final value.
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchPublicationNavigationWithTimelinePositions(0, 0, this);
   }
}
