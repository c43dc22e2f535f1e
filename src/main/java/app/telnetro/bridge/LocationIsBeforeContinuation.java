/*
 * Resume point for ReaderPublicationChannel.locationIsBefore, passing a zero, two nulls and itself
 * when resumed.
 */
package app.telnetro.bridge;

public final class LocationIsBeforeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationIsBeforeContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Label 1 turns into -2147483647; its low bit survives.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationIsBefore(0, null, null, this);
   }
}
