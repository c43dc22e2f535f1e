/*
 * Continuation for ReaderPublicationChannel.locationEquals; on resume it saves the result and
 * re-enters the comparison with itself.
 */
package app.telnetro.bridge;

public final class LocationEqualsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationEqualsContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // An already-flagged label stays the same, since OR with the sign bit is idempotent.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationEquals(0, null, null, this);
   }
}
