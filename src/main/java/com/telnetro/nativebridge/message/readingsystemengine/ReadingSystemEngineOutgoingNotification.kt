/*
 * Tells the JavaScript engine to create or destroy a sync media player and to unload a
 * publication. The player id is supplied in `CreateSyncMediaPlayer` together with the timeline to
 * play, and `DestroySyncMediaPlayer` names the player by that id alone.
 */
package com.telnetro.nativebridge.message.readingsystemengine

import com.telnetro.nativebridge.message.FieldMessage
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions

/** Notifications on the reading system engine channel; no answer is awaited. */
internal sealed class ReadingSystemEngineOutgoingNotification(type: String) : FieldMessage(type) {
    class CreateSyncMediaPlayer(val initOptions: SyncMediaPlayerInitOptions, val playerId: Int, val timelineId: Int) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineCreateSyncMediaPlayerNotification")
    class DestroySyncMediaPlayer(val playerId: Int) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineDestroySyncMediaPlayerNotification")
    class UnloadPublication(val publicationId: Int) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineUnloadPublicationNotification")
}
