/*
 * Resume point for ViewChannelHandler.setContentSelection that stores the result and calls back in
 * with zero, null and itself.
 */
package app.telnetro.bridge;

public final class SetContentSelectionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   public SetContentSelectionContinuation(ViewChannelHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 2 becomes -2147483646, with the low bits kept.
      this.label |= Integer.MIN_VALUE;
      return this.owner.setContentSelection(0, null, this);
   }
}
