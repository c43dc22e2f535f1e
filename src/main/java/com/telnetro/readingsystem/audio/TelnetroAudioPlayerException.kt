package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Sealed so every failure kind is declared in this file and a when over them can be exhaustive.
 * Only InvalidAudioTimelineImplementation has a fixed message. The other cases carry a detail
 * message supplied where they are thrown, which is passed unchanged to TelnetroException.
 */
public sealed class TelnetroAudioPlayerException(message: String) : TelnetroException(message) {

    /**
     * Exception triggered when attempting to initialize a [TelnetroAudioPlayer] with an unsupported
     * or incompatible [AudioTimeline] implementation.
     */
    public class InvalidAudioTimelineImplementation :
        TelnetroAudioPlayerException(
            message = "The provided AudioTimeline implementation is invalid!",
        )

    /**
     * Exception triggered when a [AudioPublication] fails to load or populate
     * the publication navigation data in any way.
     */
    public class InvalidPublicationImplementation(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the provided [AudioTimeline]
     * contains sections whose start positions are not in order.
     *
     * @property message Details about the specific section that has failed validation
     */
    public class UnorderedSectionStartPositions(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the provided [PublicationNavigation]
     * contains navigation items of an invalid type.
     *
     * @property message Details about the specific navigation item that has failed validation
     */
    public class InvalidNavigationItemType(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the provided [PublicationNavigation]
     * contains navigation items that point to a time outside the publication's timeline.
     *
     * @property message Details about the specific navigation item that has failed validation
     */
    public class NavigationItemOutsideTimeline(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the provided [PublicationNavigation]
     * contains navigation items that reference a different publication.
     *
     * @property message Details about the specific navigation item that has failed validation
     */
    public class IncorrectNavigationItemPublication(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the publication's spine
     * contains an incorrect document.
     *
     * @property message Details about the specific document that has failed validation
     */
    public class IncorrectSpineDocument(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the document list
     * is not in order.
     *
     * @property message Details about the specific navigation item that has failed validation
     */
    public class UnorderedDocumentList(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the document list is empty.
     *
     * @property message Details about the failed validation
     */
    public class EmptyDocumentList(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the provided [SyncMediaTimeline]
     * is invalid relative to its associated [AudioTimeline].
     */
    public class InvalidSyncMediaTimelineImplementation(message: String) :
        TelnetroAudioPlayerException(message)

    /**
     * Exception triggered when creating an [TelnetroAudioPlayer] and the provided [AudioPublication]
     * lacks a resource provider.
     */
    public class MissingResourceProvider(message: String) :
        TelnetroAudioPlayerException(message)

}
