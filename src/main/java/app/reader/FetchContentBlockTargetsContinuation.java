/*
 * Holds the suspension state for PublicationContentLocation.fetchContentBlockTargets. Besides the
 * flag, it has fields for two collections, an iterator and a current ContentBlockTargetData.
 * invokeSuspend saves the resumed value and calls fetchContentBlockTargets again with null and
 * this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ContentBlockTargetData;

import java.util.Collection;
import java.util.Iterator;

public final class FetchContentBlockTargetsContinuation extends ContinuationImpl {
   public Collection collectedTargets;
   public Iterator targetIterator;
   public Object result;
   public int resumeFlag;
   public final PublicationContentLocation owner;
   public PublicationContentLocation pendingOwner;
   public ContentBlockTargetData currentTarget;
   public Collection pendingTargets;

   public FetchContentBlockTargetsContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set on resumeFlag while its low bits are kept; for example, 3 becomes
      // -2147483645.
      this.resumeFlag |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchContentBlockTargets(null, this);
      return outcome;
   }
}
