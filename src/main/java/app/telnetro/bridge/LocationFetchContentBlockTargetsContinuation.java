/*
 * Resume point for ReaderPublicationChannel.locationFetchContentBlockTargets, re-entered with
 * zero, two nulls and this object.
 */
package app.telnetro.bridge;

public final class LocationFetchContentBlockTargetsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationFetchContentBlockTargetsContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Result is stored before the label change and the call, so the owner sees the delivered
      // value.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationFetchContentBlockTargets(0, null, null, this);
   }
}
