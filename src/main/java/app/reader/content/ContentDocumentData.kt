/*
 * Immutable record of one content document: its address, spine index, linear flag, media type, and
 * its layout and spread settings.
 */
package app.reader.content

data class ContentDocumentData(
    val contentUrl: String,
    val hasRemoteResources: Boolean,
    val inLinearContent: Boolean,
    val indexInSpine: Int,
    val layout: Layout,
    val mediaType: String?,
    val pageSpreadSlot: PageSpreadSlot,
    val scripted: Boolean,
    val syntheticSpreadBehavior: SyntheticSpreadBehavior,
) {

}
