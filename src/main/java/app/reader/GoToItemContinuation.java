/*
 * Resumption frame for the ReaderViewImpl.goTo overload that takes a navigation item, storing the
 * step label and the value delivered on resumption.
 */
package app.reader;

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GoToItemContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ReaderViewImpl reader;

   public GoToItemContinuation(ReaderViewImpl reader, Continuation $completion) {
      super($completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      // The casts choose the goTo overload with a navigation item and no options; the sign bit
      // makes it resume from this frame.
      return reader.goTo((ReaderPublicationNavigationItem)null, (Continuation)this);
   }
}
