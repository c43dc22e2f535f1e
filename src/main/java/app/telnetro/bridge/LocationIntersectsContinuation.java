/*
 * Resume point for ReaderPublicationChannel.locationIntersects, which it re-enters with zero, two
 * nulls and itself.
 */
package app.telnetro.bridge;

public final class LocationIntersectsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationIntersectsContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Adds only the sign bit; label 4 becomes -2147483644.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationIntersects(0, null, null, this);
   }
}
