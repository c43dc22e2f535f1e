/*
 * Continuation for ReaderPublicationChannel.locationIsAfter that records the resumed result and
 * calls back into that method.
 */
package app.telnetro.bridge;

public final class LocationIsAfterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   /**
    * completion is held by the superclass for the caller waiting on the comparison.
    */
   public LocationIsAfterContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationIsAfter(0, null, null, this);
   }
}
