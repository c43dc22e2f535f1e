/*
 * Continuation for ReaderPublicationChannel.fetchLocatorFromContentBlock, which is re-entered with
 * five zero arguments and this object on resume.
 */
package app.telnetro.bridge;

public final class FetchLocatorFromContentBlockContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchLocatorFromContentBlockContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result field is set first so the re-entered call sees the value just delivered.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocatorFromContentBlock(0, 0, 0, 0, 0, this);
   }
}
