package com.telnetro.readingsystem.base

import app.reader.content.PublicationMetadataItem

/**
 * A read-only view where every property is a List of metadata items.
 */
interface PublicationMetadata {
    val titles: List<PublicationMetadataItem>

    val languages: List<PublicationMetadataItem>

    /**
     * [all] is all the metadata items that were attached to the publication
     */
    val all: List<PublicationMetadataItem>

    val identifiers: List<PublicationMetadataItem>
}
