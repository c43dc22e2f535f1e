/*
 * Resume point for ReaderPublicationChannel.createPdfContentPositionTimeline, which takes one
 * fewer argument than createEpubContentPositionTimeline.
 */
package app.telnetro.bridge;

public final class CreatePdfContentPositionTimelineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public CreatePdfContentPositionTimelineContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 1 becomes -2147483647; masking the sign bit off again gives 1.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createPdfContentPositionTimeline(0, 0, null, null, this);
   }
}
