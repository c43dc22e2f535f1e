/*
 * Measures the play length of one resource and reports it through a cancellable continuation. The
 * resource at path is read through the owner's resource provider into a fresh MediaPlayer, which
 * is prepared synchronously, queried for its duration and released on every path. A positive
 * duration resumes the continuation with a success holding the milliseconds. Zero, a negative
 * duration or any exception resumes it with an error that names the path. The continuation is
 * resumed only while it is still active, so a cancelled caller receives nothing.
 */
package app.audio;

import android.media.MediaPlayer;

import com.telnetro.core.io.TelnetroResult;
import com.telnetro.readingsystem.exception.TelnetroException;

public final class ResourceDurationSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final DurationFetcher owner;
   public final String path;
   public final kotlinx.coroutines.CancellableContinuation continuation;

   public ResourceDurationSuspendLambda(DurationFetcher owner, String path, kotlinx.coroutines.CancellableContinuation continuation, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.path = path;
      this.continuation = continuation;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
      return new ResourceDurationSuspendLambda(this.owner, this.path, continuation, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke always runs on a fresh copy made by create and returns Unit, whatever invokeSuspend
      // yields.
      ResourceDurationSuspendLambda lambda = (ResourceDurationSuspendLambda)this.create(scope, (kotlin.coroutines.Continuation)completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      String path = this.path;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      DurationFetcher fetcher = this.owner;
      MediaPlayer player = new MediaPlayer();

      int duration;
      try {
         player.setDataSource(new ResourceMediaDataSource(fetcher.getResourceProvider(), path));
         player.prepare();
         duration = player.getDuration();
         player.release();
      } catch (Exception e) {
         player.release();
         // -1 stands for failure, so this case joins the non-positive branch below.
         duration = -1;
      }

      kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
      if(duration > 0) {
         if(continuation.isActive()) {
            continuation.resumeWith(new TelnetroResult.Success<>(new Integer(duration)));
         }
      } else if(continuation.isActive()) {
         continuation.resumeWith(new TelnetroResult.Error(new TelnetroException("Unable to get duration for resource at: " + path, "undefined", null, null, null)));
      }

      return kotlin.Unit.INSTANCE;
   }
}
