/*
 * Keeps runThirdStep's state between suspensions: the owner, a LocatorQuery, a current name, a
 * name array and three counters (index, count, limit), along with the label and last delivered
 * value.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThirdStepContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public SyncCoordinator savedOwner;
   public LocatorQuery savedCallback;
   public String savedName;
   public String[] savedNames;
   public int savedIndex;
   public int savedCount;
   public int savedLimit;
   public final SyncCoordinator owner;

   public ThirdStepContinuation(SyncCoordinator owner, ContinuationImpl $completion) {
      super($completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // Re-entering runThirdStep with this flagged frame lets it resume from the saved label and
      // fields.
      return SyncCoordinator.runThirdStep(owner, null, 0, this);
   }
}
