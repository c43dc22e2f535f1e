/*
 * Resume point for ReaderPublicationChannel.epubFetchLocatorFromHref, storing the delivered result
 * and flagging label before calling back in.
 */
package app.telnetro.bridge;

public final class EpubFetchLocatorFromHrefContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public EpubFetchLocatorFromHrefContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      // super keeps completion as the caller's continuation for when the fetch finishes.
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.epubFetchLocatorFromHref(0, null, null, this);
   }
}
