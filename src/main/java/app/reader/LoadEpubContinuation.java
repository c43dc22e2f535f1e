/*
 * Holds the suspension state for EpubLoader.loadEpub, with fields for a second EpubLoader and an
 * EpubRandomAccessDataSourceLoadConfig. Resuming stores the incoming value, flags resumeState and
 * calls loadEpub again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig;

public final class LoadEpubContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final EpubLoader owner;
   public EpubLoader pendingOwner;
   public EpubRandomAccessDataSourceLoadConfig loadConfig;

   public LoadEpubContinuation(EpubLoader epubLoader, Continuation continuation2) {
      super(continuation2);
      this.owner = epubLoader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null selects the loadEpub overload that takes an
      // EpubRandomAccessDataSourceLoadConfig.
      Object outcome = this.owner.loadEpub((EpubRandomAccessDataSourceLoadConfig)null, (Continuation)this);
      return outcome;
   }
}
