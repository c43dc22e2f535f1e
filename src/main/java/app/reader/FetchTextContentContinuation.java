/*
 * Holds the suspension state for ContentLocationResolver.fetchTextContent, which takes only a
 * continuation. invokeSuspend saves the resumed value and calls it again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.watch.support.ContentLocationResolver;

public final class FetchTextContentContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ContentLocationResolver owner;

   public FetchTextContentContinuation(ContentLocationResolver owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in Integer.MIN_VALUE turns a resumeState of 0 into -2147483648 and leaves any lower
      // bits set.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchTextContent(this);
      return outcome;
   }
}
