/*
 * Resumption frame for SyncCoordinator.runSecondStep, keeping the step label, the delivered value
 * and a saved owner and ComponentHolder so the step can carry on after it suspends.
 */
package app.database;

import app.auth.ComponentHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public SyncCoordinator savedOwner;
   public ComponentHolder savedCallback;
   public final SyncCoordinator owner;

   public SecondStepContinuation(SyncCoordinator owner, ContinuationImpl $completion) {
      super($completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // With the sign bit set, runSecondStep resumes from the stored label using this frame.
      return SyncCoordinator.runSecondStep(owner, this);
   }
}
