/*
 * Continuation for ReaderPublicationChannel.readResourceBytes; besides result and label it exposes
 * a saved state object, an output stream and the stream-start response for the resumed method to
 * read and set.
 */
package app.telnetro.bridge;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

public final class ResourceStreamStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object savedState;
   public Object result;
   public int label;
   public ByteArrayOutputStream stream;
   public ReaderPublicationIncomingResponse.ResourceStreamStart start;
   public final ReaderPublicationChannel owner;

   public ResourceStreamStartContinuation(ReaderPublicationChannel owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Example: label 1 becomes -2147483647, with the low bit intact.
      this.label |= Integer.MIN_VALUE;
      return this.owner.readResourceBytes(0, null, this);
   }
}
