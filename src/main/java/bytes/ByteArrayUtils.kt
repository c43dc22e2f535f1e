package bytes

import app.publication2.PublicationManifest

/**
 * Picks a manifest's identifier, language and title items out of its item list by their recorded
 * indexes, in the shape WpPublication keeps them (ManagedState's secondary, cache and latch).
 */
object ByteArrayUtils {
    fun secondaryOf(manifest: PublicationManifest): ArrayList<Any?> = pick(manifest, manifest.identifierIndexes)

    fun cacheOf(manifest: PublicationManifest): ArrayList<Any?> = pick(manifest, manifest.languageIndexes)

    fun latchOf(manifest: PublicationManifest): ArrayList<Any?> = pick(manifest, manifest.titleIndexes)

    private fun pick(manifest: PublicationManifest, indexes: Any): ArrayList<Any?> {
        val all = manifest.all as List<*>
        return (indexes as Collection<*>).mapTo(ArrayList()) { all[(it as Number).toInt()] }
    }
}
