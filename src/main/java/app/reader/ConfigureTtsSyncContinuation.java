/*
 * Carries the state of a suspended ReaderPublicationImpl.configureTtsSync call. invokeSuspend
 * records the resumed value and calls that static method again with the owner and this object,
 * passing null in its three other argument slots. On that path the call has only the fields kept
 * here to work from.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.TtsSyncMediaTimelineConfiguration;

public final class ConfigureTtsSyncContinuation extends ContinuationImpl {
   public Object result;
   public int stateA;
   public int stateB;
   public int resumeFlag;
   public final ReaderPublicationImpl owner;
   public ReaderPublicationImpl pendingOwner;
   public ReaderPublicationImpl secondaryOwner;
   public TtsSyncMediaTimelineConfiguration config;

   public ConfigureTtsSyncContinuation(ReaderPublicationImpl impl, Continuation cont) {
      super(cont);
      this.owner = impl;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only resumeFlag gets the sign bit; stateA and stateB keep their values. For example, a
      // resumeFlag of 0 becomes -2147483648.
      this.resumeFlag |= Integer.MIN_VALUE;
      Object outcome = ReaderPublicationImpl.configureTtsSync(this.owner, null, null, null, this);
      return outcome;
   }
}
