/*
 * Holds the suspended state of AudioTimelineManager.loadTimeline. Its fields carry the load
 * config, the ChannelSyncMediaTimeline, the publication and the resource provider across a
 * suspension. On resumption it stores the result, sets the label's top bit and calls loadTimeline
 * again with a null first argument and itself.
 */
package app.audio;

import app.reader.ChannelSyncMediaTimeline;
import app.reader.EpubReaderPublicationImpl;

import com.telnetro.core.io.ResourceProvider;
import com.telnetro.readingsystem.formatadapter.epub.EpubMediaOverlayLoadConfig;

public final class MediaOverlayLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public EpubMediaOverlayLoadConfig config;
   public ChannelSyncMediaTimeline loader;
   public EpubReaderPublicationImpl overlay;
   public ResourceProvider provider;
   public Object result;
   public int label;
   public final AudioTimelineManager owner;

   public MediaOverlayLoadContinuation(AudioTimelineManager owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadTimeline(null, this);
   }
}
