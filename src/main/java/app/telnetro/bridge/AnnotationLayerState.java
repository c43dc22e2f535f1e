/*
 * Bridge handler fixed to the ANNOTATION_LAYER channel id, holding a raw, initially empty HashMap
 * of entries.
 */
package app.telnetro.bridge;

import com.telnetro.nativebridge.message.NativeBridgeChannelId;

import java.util.HashMap;

public final class AnnotationLayerState extends BridgeHandler {
    public final HashMap entries = new HashMap();
    public final NativeBridgeChannelId channelId;

    public AnnotationLayerState() {
        this.channelId = NativeBridgeChannelId.ANNOTATION_LAYER;
    }
}
