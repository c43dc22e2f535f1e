package com.telnetro.readingsystem.audio

/** Told when the media session's timeline moves into another section (chapter or range). */
public interface MediaSessionTimelineSectionChangedListener {
    public fun onMediaSessionTimelineSectionChanged(event: MediaSessionTimelineSectionChangedEventData)
}
