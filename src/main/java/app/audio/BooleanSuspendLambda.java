/*
 * A two-argument suspend function that returns its Boolean argument unchanged. The two variants,
 * picked by variant, behave the same. create and invoke each build a new instance that carries the
 * Boolean and the completion. invokeSuspend never suspends: it rethrows a failed result or returns
 * the stored value, boxed.
 */
package app.audio;

public final class BooleanSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   /**
    * The Boolean captured by create or invoke, which invokeSuspend returns.
    */
   public boolean value;
   public final int variant;

   /**
    * arity goes to SuspendLambda; every copy made in this class passes 2.
    */
   public BooleanSuspendLambda(int arity, int variant, kotlin.coroutines.Continuation completion) {
      super(arity, completion);
      this.variant = variant;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      BooleanSuspendLambda lambda;
      switch(this.variant) {
         case 0:
            lambda = new BooleanSuspendLambda(2, 0, completion);
            // Unboxing throws NullPointerException for a null value and ClassCastException for a
            // non-Boolean.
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
            lambda = new BooleanSuspendLambda(2, 0, (kotlin.coroutines.Continuation)completion);
            lambda.value = flag;
            break;
         }
         default: {
            Boolean flag = (Boolean)value;
            lambda = new BooleanSuspendLambda(2, 1, (kotlin.coroutines.Continuation)completion);
            lambda.value = flag;
         }
      }

      // Runs the new copy at once, with Unit as the resume value, so the call returns the Boolean
      // directly rather than a suspension marker.
      return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.variant) {
         case 0:
            // A failed result is rethrown here instead of returning the value.
            kotlin.ResultKt.throwOnFailure(result);
            return Boolean.valueOf(this.value);
         default:
            kotlin.ResultKt.throwOnFailure(result);
            return Boolean.valueOf(this.value);
      }
   }
}
