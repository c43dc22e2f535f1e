/*
 * Continuation for ReaderPublicationChannel.pumpResourceStream; beside result and label it has
 * public fields for an index, a channel, an output stream and the latest stream-next response,
 * which the resumed method can read and set.
 */
package app.telnetro.bridge;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

public final class ResourceStreamNextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int index;
   public Object result;
   public int label;
   public ReaderPublicationChannel source;
   public ByteArrayOutputStream stream;
   public ReaderPublicationIncomingResponse.ResourceStreamNext next;
   public final ReaderPublicationChannel owner;

   public ResourceStreamNextContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.owner.pumpResourceStream(0, null, this);
   }
}
