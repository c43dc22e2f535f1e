/*
 * Suspend lambda that decodes the base64 payload of a stream-start response and appends the bytes
 * to a shared ByteArrayOutputStream. create and invoke each copy the captured stream and response
 * into a new instance, so every run writes to the same stream.
 */
package app.telnetro.bridge;

import android.util.Base64;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

public final class ResourceStreamStartWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final ByteArrayOutputStream stream;
   public final ReaderPublicationIncomingResponse.ResourceStreamStart start;

   public ResourceStreamStartWriter(ByteArrayOutputStream stream, ReaderPublicationIncomingResponse.ResourceStreamStart start, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.stream = stream;
      this.start = start;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ResourceStreamStartWriter(this.stream, this.start, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // invoke runs the copy at once and returns Unit.INSTANCE no matter what the body returned.
      ResourceStreamStartWriter writer = new ResourceStreamStartWriter(this.stream, this.start, (kotlin.coroutines.Continuation) continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown before anything is decoded or written.
      kotlin.ResultKt.throwOnFailure(result);
      String base = this.start.getBase64();
      // Malformed base64 makes decode throw IllegalArgumentException, leaving the stream
      // unchanged.
      byte[] decode = Base64.decode(base, Base64.NO_WRAP);
      // The ranged write of ByteArrayOutputStream declares no IOException.
      this.stream.write(decode, 0, decode.length);
      return kotlin.Unit.INSTANCE;
   }
}
