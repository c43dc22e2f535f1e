package app.telnetro.bridge;

import android.util.Base64;

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse;

import java.io.ByteArrayOutputStream;

/**
 * Decodes the base64 payload of a stream-start response and appends the bytes to the shared
 * stream.
 */
public final class ResourceStreamStartWriter extends Va.i_2 implements db.o_2 {
   public final ByteArrayOutputStream stream;
   public final ReaderPublicationIncomingResponse.ResourceStreamStart start;

   public ResourceStreamStartWriter(ByteArrayOutputStream stream, ReaderPublicationIncomingResponse.ResourceStreamStart start, Ta.c_2 completion) {
      super(2, completion);
      this.stream = stream;
      this.start = start;
   }

   @Override
   public final Ta.c_2 create(Object value, Ta.c_2 completion) {
      return new ResourceStreamStartWriter(this.stream, this.start, completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs a fresh copy bound to the given continuation, then returns the unit value whatever
      // that copy produced.
      ResourceStreamStartWriter writer = new ResourceStreamStartWriter(this.stream, this.start, (Ta.c_2) continuation);
      Na.y_2 unit = Na.y_2.a;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      h2.a_2.i0(result);
      String base = this.start.getBase64();
      // Malformed base64 makes Base64.decode throw IllegalArgumentException, and nothing here
      // catches it.
      byte[] decode = Base64.decode(base, Base64.NO_WRAP);
      // The ranged write of ByteArrayOutputStream declares no IOException.
      this.stream.write(decode, 0, decode.length);
      return Na.y_2.a;
   }
}
