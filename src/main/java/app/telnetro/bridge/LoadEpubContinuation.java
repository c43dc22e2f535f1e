/*
 * Resume point for ReadingSystemEngineHandler.loadEpub that also carries a DataSourceId field
 * beside the result and label.
 */
package app.telnetro.bridge;

import app.reader.DataSourceId;

public final class LoadEpubContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public DataSourceId dataSourceId;
   public Object result;
   public int label;
   public final ReadingSystemEngineHandler owner;

   public LoadEpubContinuation(ReadingSystemEngineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set on top of whatever label the owner left; label 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadEpub(null, null, this);
   }
}
