/*
 * Continuation for ReaderPublicationChannel.locationTextContentAfter, re-entered with zero, null,
 * zero and this object.
 */
package app.telnetro.bridge;

public final class LocationTextContentAfterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationTextContentAfterContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit leaves the low 31 bits of label untouched, so 3 becomes -2147483645.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationTextContentAfter(0, null, 0, this);
   }
}
