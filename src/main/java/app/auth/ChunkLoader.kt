/*
 * Turns a parsed manifest into the publication's data. build copies each manifest field into a
 * FenmeTecData and converts the reading order, links and resources from their internal link form.
 * A name missing from the manifest is taken from the entry page's title. Problems are gathered as
 * messages instead of thrown, so a result comes back even when required parts are absent.
 */
package app.auth

import android.net.Uri
import app.manifest.FenmeTecProcessorResult
import app.manifest.LinkedResourceDataInternal
import app.manifest.ManifestDataInternal
import app.manifest.PublicationEntryPage
import app.range.LocalizableString
import fenmetec.FenmeTecData

/**
 * Turns a checked manifest into the publication's manifest data. Links keep their hrefs as
 * written: the publication resolves them against the manifest url when it reads them.
 */
internal class ChunkLoader(
    private val manifest: ManifestDataInternal,
    private val manifestUrl: Uri,
    private val entryPage: PublicationEntryPage?,
) {

    /**
     * Never throws for missing content. A manifest with an empty reading order and no usable name
     * still yields data, with two messages in the result's error list.
     */
    fun build(): FenmeTecProcessorResult {
        val errors = ArrayList<String>()
        // A null reading order counts as empty. Each entry must be a LinkedResourceDataInternal,
        // or the cast throws ClassCastException.
        val readingOrder = manifest.readingOrder.orEmpty().map { (it as LinkedResourceDataInternal).toLinkedResourceData() }
        if (readingOrder.isEmpty()) {
            errors.add("readingOrder is missing or empty in the manifest at $manifestUrl")
        }
        // With no name in the manifest, the entry page's title names the publication.
        val name: List<Any?> = manifest.name
            ?: entryPage?.document?.title()?.takeIf { it.isNotBlank() }?.let { listOf(LocalizableString(null, null, it)) }
            ?: emptyList<Any?>().also { errors.add("name is missing in the manifest at $manifestUrl") }
        // extraProperties is cast to the map type FenmeTecData takes without checking its keys or
        // values. A null type or uniqueResources becomes an empty collection.
        @Suppress("UNCHECKED_CAST")
        val data = FenmeTecData(
            abridged = manifest.abridged,
            accessMode = manifest.accessMode,
            accessModeSufficient = manifest.accessModeSufficient,
            accessibilityFeature = manifest.accessibilityFeature,
            accessibilityHazard = manifest.accessibilityHazard,
            accessibilitySummary = manifest.accessibilitySummary,
            artist = manifest.artist,
            author = manifest.author,
            colorist = manifest.colorist,
            conformsTo = manifest.conformsTo,
            contributor = manifest.contributor,
            creator = manifest.creator,
            dateModified = manifest.dateModified,
            datePublished = manifest.datePublished,
            direction = manifest.direction,
            duration = manifest.duration,
            editor = manifest.editor,
            extraProperties = manifest.extraProperties as Map<Any?, Any?>?,
            id = manifest.id,
            illustrator = manifest.illustrator,
            inLanguage = manifest.inLanguage,
            inker = manifest.inker,
            letterer = manifest.letterer,
            links = manifest.links.mapTo(ArrayList()) { (it as LinkedResourceDataInternal).toLinkedResourceData() },
            name = name,
            penciler = manifest.penciler,
            publisher = manifest.publisher,
            readBy = manifest.readBy,
            readingOrder = readingOrder,
            readingProgression = manifest.readingProgression,
            resources = manifest.resources.mapTo(ArrayList()) { (it as LinkedResourceDataInternal).toLinkedResourceData() },
            translator = manifest.translator,
            type = manifest.type.orEmpty(),
            uniqueResources = manifest.uniqueResources.orEmpty(),
            url = manifest.url,
        )
        // errors is empty only when the reading order has entries and a name came from the
        // manifest or a non-blank entry-page title.
        return FenmeTecProcessorResult(data, errors)
    }
}
