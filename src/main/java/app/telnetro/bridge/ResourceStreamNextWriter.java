/*
 * Suspend lambda that decodes one base64 chunk from a stream-next response and appends it to a
 * shared ByteArrayOutputStream. create and invoke copy the captured response and stream into a new
 * instance; invoke then runs the body at once and returns whatever it yields.
 */
package app.telnetro.bridge;

import android.util.Base64;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

public final class ResourceStreamNextWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final ReaderPublicationIncomingResponse.ResourceStreamNext next;
   public final ByteArrayOutputStream stream;

   public ResourceStreamNextWriter(ReaderPublicationIncomingResponse.ResourceStreamNext next, ByteArrayOutputStream stream, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.next = next;
      this.stream = stream;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ResourceStreamNextWriter(this.next, this.stream, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return new ResourceStreamNextWriter(this.next, this.stream, (kotlin.coroutines.Continuation) continuation).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here, so nothing is written.
      kotlin.ResultKt.throwOnFailure(result);
      String base64 = this.next.getBase64();
      kotlin.Unit written;
      // A chunk without data yields null instead of the unit value.
      if (base64 != null) {
         // NO_WRAP decode; malformed input throws IllegalArgumentException before the stream is
         // touched.
         byte[] decode = Base64.decode(base64, Base64.NO_WRAP);
         // Appends after earlier bytes: a four-character unpadded chunk adds three bytes.
         this.stream.write(decode, 0, decode.length);
         written = kotlin.Unit.INSTANCE;
      } else {
         written = null;
      }
      return written;
   }
}
