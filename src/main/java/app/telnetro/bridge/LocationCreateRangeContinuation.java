/*
 * Resume point for ReaderPublicationChannel.locationCreateRange that routes each resume back into
 * that method with itself.
 */
package app.telnetro.bridge;

public final class LocationCreateRangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   /**
    * super stores completion as the continuation to resume with the range call's final value.
    */
   public LocationCreateRangeContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationCreateRange(0, null, null, this);
   }
}
