package app.telnetro.bridge;

public final class CreatePdfContentPositionTimelineContinuation extends Va.c_2 {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public CreatePdfContentPositionTimelineContinuation(ReaderPublicationChannel owner, Va.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // createPdfContentPositionTimeline gets two zeros, two nulls and this object; only the sign
      // bit of label changes.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createPdfContentPositionTimeline(0, 0, null, null, this);
   }
}
