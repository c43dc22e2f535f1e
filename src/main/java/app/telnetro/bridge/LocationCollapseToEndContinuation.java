/*
 * Continuation for ReaderPublicationChannel.locationCollapseToEnd, re-entered with zero, null and
 * this object on each resume.
 */
package app.telnetro.bridge;

public final class LocationCollapseToEndContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationCollapseToEndContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only bit 31 is set, so the low label bits the owner stored are kept.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationCollapseToEnd(0, null, this);
   }
}
