/*
 * Resume point for ReaderPublicationChannel.resourceStreamNext, re-entered with a zero argument
 * and itself on each resume.
 */
package app.telnetro.bridge;

public final class ResourceStreamNextRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public ResourceStreamNextRequestContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added, so a label already flagged stays as it is.
      this.label |= Integer.MIN_VALUE;
      return this.owner.resourceStreamNext(0, this);
   }
}
