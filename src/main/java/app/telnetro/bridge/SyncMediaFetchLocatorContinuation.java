/*
 * Continuation for SyncMediaHandler.fetchLocator; each resume saves the result and re-enters that
 * method with itself.
 */
package app.telnetro.bridge;

public final class SyncMediaFetchLocatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final SyncMediaHandler owner;

   /**
    * completion is kept by the superclass to receive the locator call's final value.
    */
   public SyncMediaFetchLocatorContinuation(SyncMediaHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchLocator(0, null, this);
   }
}
