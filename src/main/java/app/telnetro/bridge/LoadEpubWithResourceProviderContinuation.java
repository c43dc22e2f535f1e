/*
 * Continuation for ReadingSystemEngineHandler.loadEpubWithResourceProvider, carrying a
 * ResourceProviderId field beside the result and label.
 */
package app.telnetro.bridge;

import app.reader.ResourceProviderId;

import com.telnetro.readingsystem.exception.TelnetroException;

public final class LoadEpubWithResourceProviderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public ResourceProviderId resourceProviderId;
   public Object result;
   public int label;
   public final ReadingSystemEngineHandler owner;

   public LoadEpubWithResourceProviderContinuation(ReadingSystemEngineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * The throws clause lets a TelnetroException from the re-entered load pass straight out of this
    * resume.
    */
   @Override
   public final Object invokeSuspend(Object result) throws TelnetroException {
      this.result = result;
      // Label 0 becomes Integer.MIN_VALUE.
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadEpubWithResourceProvider(null, null, this);
   }
}
