/*
 * Resume point for ReaderPublicationChannel.createEpubContentPositionTimeline, holding the resumed
 * result and an int label.
 */
package app.telnetro.bridge;

public final class CreateEpubContentPositionTimelineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public CreateEpubContentPositionTimelineContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR adds only the sign bit, so label 2 becomes -2147483646 and the low bits survive.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createEpubContentPositionTimeline(0, 0, null, null, null, this);
   }
}
