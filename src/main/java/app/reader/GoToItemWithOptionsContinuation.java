/*
 * Resumption frame for the ReaderViewImpl.goTo overload taking a navigation item plus goto
 * options; it stores the label and the value delivered when resumed.
 */
package app.reader;

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;
import com.telnetro.readingsystem.base.ReaderViewGotoOptions;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GoToItemWithOptionsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderViewImpl reader;

   public GoToItemWithOptionsContinuation(ReaderViewImpl reader, Continuation $completion) {
      super($completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // Both casts are needed to pick the item-and-options overload of goTo, which then continues
      // from this frame because its label carries the sign bit.
      return reader.goTo((ReaderPublicationNavigationItem)null, (ReaderViewGotoOptions)null, (Continuation)this);
   }
}
