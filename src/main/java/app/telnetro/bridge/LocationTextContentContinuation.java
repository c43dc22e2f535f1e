/*
 * Continuation for ReaderPublicationChannel.locationTextContent that saves the delivered result
 * and re-enters the method with itself.
 */
package app.telnetro.bridge;

public final class LocationTextContentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationTextContentContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE: label 0 becomes -2147483648, and label 7 becomes -2147483641.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationTextContent(0, null, this);
   }
}
