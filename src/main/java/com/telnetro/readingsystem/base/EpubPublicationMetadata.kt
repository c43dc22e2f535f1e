/*
 * Adds a settable, nullable unique identifier item to the base publication metadata.
 */
package com.telnetro.readingsystem.base

import app.reader.content.PublicationMetadataItem

interface EpubPublicationMetadata : PublicationMetadata {
    var uniqueIdentifier: PublicationMetadataItem?

}
