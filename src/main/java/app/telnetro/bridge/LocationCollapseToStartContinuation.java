/*
 * Resume point for ReaderPublicationChannel.locationCollapseToStart that stores the result and
 * calls back in with itself.
 */
package app.telnetro.bridge;

public final class LocationCollapseToStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationCollapseToStartContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Result is saved first so it is ready when the owner resumes.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationCollapseToStart(0, null, this);
   }
}
