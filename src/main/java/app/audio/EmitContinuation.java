/*
 * Holds the suspended state of ForwardingCollector.emit. On resumption it saves the incoming
 * result and calls emit again, passing null as the value and itself as the continuation.
 */
package app.audio;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ForwardingCollector collector;

   public EmitContinuation(ForwardingCollector collector, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
