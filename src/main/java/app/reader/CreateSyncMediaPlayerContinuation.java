/*
 * Holds the suspension state for EpubLoader.createSyncMediaPlayer, with fields for a
 * TelnetroAudioPlayer and a SyncMediaPlayerImpl besides the owner. Resuming stores the incoming
 * value and calls createSyncMediaPlayer again with null and this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer;

public final class CreateSyncMediaPlayerContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final EpubLoader owner;
   public EpubLoader pendingOwner;
   public TelnetroAudioPlayer player;
   public SyncMediaPlayerImpl pendingConfig;

   public CreateSyncMediaPlayerContinuation(EpubLoader epubLoader, Continuation continuation2) {
      super(continuation2);
      this.owner = epubLoader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of resumeState and keeps the low bits; for example, 2 becomes
      // -2147483646.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.createSyncMediaPlayer(null, this);
      return outcome;
   }
}
