package app.telnetro.bridge;

public final class LocationIntersectsContinuation extends Va.c_2 {
   public Object result;
   public int label;
   public final ReaderPublicationChannel owner;

   public LocationIntersectsContinuation(ReaderPublicationChannel owner, Va.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit of label is added before locationIntersects receives this object as its
      // last argument.
      this.label |= Integer.MIN_VALUE;
      return this.owner.locationIntersects(0, null, null, this);
   }
}
