package app.channel

import room.TaskScope

// Sends Unit and reports a failure as a closed result instead of throwing.
internal fun sendCatching(channel: ChannelSender): suspend TaskScope.() -> ChannelResult = {
    val result = runCatching { channel.send(Unit) }
    var value: Any = Unit
    if (result.isFailure) {
        // A failure becomes a closed value holding the thrown exception; success gives Unit.
        value = ClosedValue(result.exceptionOrNull())
    }
    ChannelResult(value)
}
