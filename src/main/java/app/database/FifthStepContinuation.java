/*
 * Holds the suspended state of SyncCoordinator.runFifthStep: the step label, the value delivered
 * on resumption and a ComponentHolder kept in savedCallback between suspensions.
 */
package app.database;

import app.auth.ComponentHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FifthStepContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ComponentHolder savedCallback;
   public final SyncCoordinator owner;

   public FifthStepContinuation(SyncCoordinator owner, ContinuationImpl $completion) {
      super($completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the sign bit of label marks this frame as resuming, so runFifthStep continues from
      // the stored label instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.owner.runFifthStep(this);
   }
}
