/*
 * Resume point for ReaderPublicationChannel.locationTextContentBefore, which shares the zero,
 * null, zero argument shape of locationTextContentAfter.
 */
package app.telnetro.bridge;

public final class LocationTextContentBeforeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationTextContentBeforeContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Result is stored first so the re-entered call can read it.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationTextContentBefore(0, null, 0, this);
   }
}
