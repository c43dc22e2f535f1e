package app.audio;

/**
 * Suspend lambda that takes a Boolean and returns it unchanged. Both variants behave the same, and
 * copies keep their variant.
 */
public final class BooleanSuspendLambda extends Va.i_2 implements db.o_2 {
   public boolean value;
   public final int variant;

   public BooleanSuspendLambda(int arity, int variant, Ta.c_2 completion) {
      super(arity, completion);
      this.variant = variant;
   }

   /**
    * Builds a new instance for each call, so the captured value is never shared between runs.
    */
   @Override
   public final Ta.c_2 create(Object value, Ta.c_2 completion) {
      BooleanSuspendLambda lambda;
      switch(this.variant) {
         case 0:
            lambda = new BooleanSuspendLambda(2, 0, completion);
            lambda.value = (Boolean)value;
            break;
         default:
            lambda = new BooleanSuspendLambda(2, 1, completion);
            lambda.value = (Boolean)value;
      }

      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      BooleanSuspendLambda lambda;
      switch(this.variant) {
         case 0: {
            Boolean flag = (Boolean)value;
            lambda = new BooleanSuspendLambda(2, 0, (Ta.c_2)completion);
            lambda.value = flag;
            break;
         }
         default: {
            Boolean flag = (Boolean)value;
            lambda = new BooleanSuspendLambda(2, 1, (Ta.c_2)completion);
            lambda.value = flag;
         }
      }

      // Runs at once with a unit result and returns the Boolean directly, without suspending.
      return lambda.invokeSuspend(Na.y_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Ua.a_2 suspended = Ua.a_2.COROUTINE_SUSPENDED;
      switch(this.variant) {
         case 0:
            h2.a_2.i0(result);
            return Boolean.valueOf(this.value);
         default:
            h2.a_2.i0(result);
            return Boolean.valueOf(this.value);
      }
   }
}
