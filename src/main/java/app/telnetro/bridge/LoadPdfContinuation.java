/*
 * Resume point for ReadingSystemEngineHandler.loadPdf, holding a DataSourceId field along with the
 * delivered result and label.
 */
package app.telnetro.bridge;

import app.reader.DataSourceId;

public final class LoadPdfContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public DataSourceId dataSourceId;
   public Object result;
   public int label;
   public final ReadingSystemEngineHandler owner;

   public LoadPdfContinuation(ReadingSystemEngineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 1 becomes -2147483647 once the sign bit is set.
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadPdf(null, null, this);
   }
}
