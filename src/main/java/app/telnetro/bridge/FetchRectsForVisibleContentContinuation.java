/*
 * Continuation for ViewChannelHandler.fetchRectsForVisibleContent that keeps the delivered result
 * and re-enters the handler with itself.
 */
package app.telnetro.bridge;

public final class FetchRectsForVisibleContentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   public FetchRectsForVisibleContentContinuation(ViewChannelHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 6 becomes -2147483642, with the low bits intact.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchRectsForVisibleContent(0, null, null, this);
   }
}
