/*
 * Continuation for ViewChannelHandler.scrollBy, re-entered with a null argument and this object
 * when resumed.
 */
package app.telnetro.bridge;

public final class ScrollByContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   public ScrollByContinuation(ViewChannelHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Label 0 becomes Integer.MIN_VALUE; other values keep their low bits.
      this.label |= Integer.MIN_VALUE;
      return this.owner.scrollBy(null, this);
   }
}
