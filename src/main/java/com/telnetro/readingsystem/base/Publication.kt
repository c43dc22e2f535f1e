/*
 * Declares a read-only view of a publication, covering its spine of content documents, its
 * metadata, its page progression and its nullable layout preferences.
 */
package com.telnetro.readingsystem.base

import app.reader.content.ContentDocumentData
import app.reader.content.CodePageTable
import app.reader.content.FlowMode
import app.reader.content.PublicationLayout
import app.reader.content.Orientation
import app.reader.content.SyntheticSpreadBehavior

interface Publication {
    val hashSignature: String

    val spine: List<ContentDocumentData>

    val metadata: PublicationMetadata

    val pageProgressionDirection: CodePageTable

    val preferredFlowMode: FlowMode?

    val preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior?

    val preferredOrientation: Orientation?

    val defaultLayout: PublicationLayout?
}
