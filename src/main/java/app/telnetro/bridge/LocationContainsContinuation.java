/*
 * Continuation for ReaderPublicationChannel.locationContains, passing a zero, two nulls and itself
 * when it re-enters.
 */
package app.telnetro.bridge;

public final class LocationContainsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationContainsContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 3 becomes -2147483645, with the low bits unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationContains(0, null, null, this);
   }
}
