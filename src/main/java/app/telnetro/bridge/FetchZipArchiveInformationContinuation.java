/*
 * Continuation for ResourceProviderHandler.fetchZipArchiveInformation, whose second parameter is a
 * long, passed as 0L on re-entry.
 */
package app.telnetro.bridge;

public final class FetchZipArchiveInformationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ResourceProviderHandler owner;

   public FetchZipArchiveInformationContinuation(ResourceProviderHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit of label is added; label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchZipArchiveInformation(0, 0L, null, this);
   }
}
