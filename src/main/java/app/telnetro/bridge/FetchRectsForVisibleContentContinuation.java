package app.telnetro.bridge;

public final class FetchRectsForVisibleContentContinuation extends Va.c_2 {
   public Object result;
   public int label;
   public final ViewChannelHandler owner;

   public FetchRectsForVisibleContentContinuation(ViewChannelHandler owner, Va.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The lower label bits are kept; fetchRectsForVisibleContent gets zero, two nulls and this
      // object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchRectsForVisibleContent(0, null, null, this);
   }
}
