package app.telnetro.bridge;

public final class FetchIntersectsLocatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ContentPositionTimelineHandler owner;

   public FetchIntersectsLocatorContinuation(ContentPositionTimelineHandler owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit of label changes; intersectsLocator then gets zero, null and this
      // object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.intersectsLocator(0, null, this);
   }
}
