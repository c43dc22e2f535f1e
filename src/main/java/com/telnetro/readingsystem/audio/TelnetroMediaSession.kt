package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData

/**
 * Represents a media session to the underlying media system.
 *
 * The [TelnetroMediaSession] object provides access to the audio timeline
 * navigation data, manipulate media session metadata, the media player
 * command buttons and limit the media session accessible part of timeline
 * to range of sections or the full timeline.
 */
public interface TelnetroMediaSession {

    /**
     * Returns timeline sections for the currently active/loaded [AudioPublication].
     */
    public val timelineSections: List<SyncMediaTimelineRangeData>

    /**
     * Returns currently active timeline section.
     */
    public val activeTimelineSection: SyncMediaTimelineRangeData

    /**
     * Returns the previous media session timeline section before
     * currently active [SyncMediaTimelineRangeData].
     */
    public val previousTimelineSection: SyncMediaTimelineRangeData?

    /**
     * Returns the next media session timeline section after
     * currently active [SyncMediaTimelineRangeData].
     */
    public val nextTimelineSection: SyncMediaTimelineRangeData?

    /**
     * Returns active timeline mode for the media session.
     */
    public val timelineMode: MediaSessionTimelineMode

    /**
     * Adds a listener to handle media session timeline section change events.
     *
     * @param listener The listener to add for handling change events.
     */
    public fun addMediaSessionTimelineSectionChangedListener(
        listener: MediaSessionTimelineSectionChangedListener,
    )

    /**
     * Removes the specified [MediaSessionTimelineSectionChangedListener].
     *
     * @param listener The listener to be removed.
     */
    public fun removeMediaSessionTimelineSectionChangedListener(
        listener: MediaSessionTimelineSectionChangedListener,
    )

    /**
     * Sets the timeline mode of the media session, limiting the accessible part of the timeline
     * to a range of sections or the full timeline.
     */
    public fun setMediaSessionTimelineMode(mode: MediaSessionTimelineMode)

    /**
     * The metadata for the active media session, including details such as
     * title, artist, album, and other descriptive information that will be displayed
     * in the media controls and notification interfaces.
     */
    public var metadata: TelnetroMediaSessionMetadata

    /**
     * Sets and lists all available media command buttons for both system controls and in-app interfaces.
     * [TelnetroMediaCommands] includes play/pause, seek forwards/backwards commands,
     * skip next/previous commands and seek bar commands.
     */
    public var mediaCommands: TelnetroMediaCommands
}
