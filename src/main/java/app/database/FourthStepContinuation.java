/*
 * Keeps runFourthStep's state across suspensions: a LocatorQuery, a current name, a name array
 * with an index and a count, plus the label and the last delivered value.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FourthStepContinuation extends ContinuationImpl {
   public int label;
   public LocatorQuery savedCallback;
   public String savedName;
   public String[] savedNames;
   public int savedIndex;
   public int savedCount;
   public Object result;
   public final SyncCoordinator owner;

   public FourthStepContinuation(SyncCoordinator owner, ContinuationImpl $completion) {
      super($completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // The sign bit set above lets runFourthStep tell this re-entry from a fresh call and read
      // its progress from this frame.
      return SyncCoordinator.runFourthStep(owner, null, 0, this);
   }
}
