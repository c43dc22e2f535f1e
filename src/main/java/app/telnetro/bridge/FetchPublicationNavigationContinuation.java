/*
 * Continuation for ReaderPublicationChannel.fetchPublicationNavigation; on resume it saves the
 * result, sets the sign bit of label and calls back in.
 */
package app.telnetro.bridge;

public final class FetchPublicationNavigationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public FetchPublicationNavigationContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // A label of 0 turns into Integer.MIN_VALUE, the bare flag.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchPublicationNavigation(0, this);
   }
}
