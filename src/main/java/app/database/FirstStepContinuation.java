/*
 * Resumption frame for SyncCoordinator.runFirstStep; when resumed it stores the delivered value,
 * flags the label and calls runFirstStep again with itself, so the step picks up where it
 * suspended.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstStepContinuation extends ContinuationImpl {
   public Object firstResult;
   public Object result;
   public int label;
   public final SyncCoordinator owner;

   public FirstStepContinuation(SyncCoordinator owner, ContinuationImpl $completion) {
      super($completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return SyncCoordinator.runFirstStep(owner, null, this);
   }
}
