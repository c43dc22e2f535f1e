/*
 * Turns manifest values into PublicationMetadataItem objects and collects them in one ordered
 * list. The static helpers wrap plain strings, localized strings, contributor names and link URLs
 * as items tagged with the given ArchiveInfo's id and prefix. addItems then appends them to
 * allItems and, for language, identifier and name kinds, also records each item and its position
 * in allItems. The kind comes from the archiveInfo argument, not from the items, so one addItems
 * call should carry items of a single kind.
 */
package app.publication

import app.reader.content.PublicationMetadataItem
import app.reader.content.RdfaProperty
import app.range.LocalizableString
import app.range.ReadingDirection
import fenmetec.Contributor
import fenmetec.LinkedResourceData
import fenmetec.LocalizedString
import fenmetec.TextDirection
import fenmetec.FenmeTecData

class MetadataBuilder(manifestData: FenmeTecData) {
  /**
   * The list helpers cast each element to the expected type, so an element of another type throws
   * ClassCastException.
   */
  companion object {
    /**
     * @param archiveInfo  Archive info
     * @param localizedString  Localized string
     * @return  Publication item
     */
    @JvmStatic
    fun localizedItem(archiveInfo: ArchiveInfo, localizedString: LocalizedString) =
        PublicationMetadataItem(LocalizableString(when (localizedString.key) {
          // Only LTR and RTL keys map to a reading direction; any other key leaves the direction
          // null.
          TextDirection.LTR -> ReadingDirection.LTR
          TextDirection.RTL -> ReadingDirection.RTL
          else -> null
        }, localizedString.languageTag, localizedString.text),
          null,
          RdfaProperty(archiveInfo.id, archiveInfo.prefix),
          emptyList())

    @JvmStatic
    fun stringItem(archiveInfo: ArchiveInfo, s: String) =
        PublicationMetadataItem(
            LocalizableString(
                null,
                null,
                s),
            null,
            RdfaProperty(archiveInfo.id, archiveInfo.prefix),
            emptyList()
        )

    @JvmStatic
    fun contributorItems(archiveInfo: ArchiveInfo, contributors: List<*>) = contributors.map { contributor ->
      contributor as Contributor
      // Every name of a contributor becomes its own item, using the same direction mapping as
      // localizedItem.
      contributor.names.map { localizableString ->
        PublicationMetadataItem(
            LocalizableString(
                when (localizableString.key) {
                  TextDirection.LTR -> ReadingDirection.LTR
                  TextDirection.RTL -> ReadingDirection.RTL
                  else -> null
                },
                localizableString.languageTag,
                localizableString.text),
            null,
            RdfaProperty(archiveInfo.id, archiveInfo.prefix),
            emptyList()
        )
      }
    }.foldIndexed(ArrayList<PublicationMetadataItem>()) { _, items, names -> items.apply {
      // The fold flattens the per-contributor lists in order. Two contributors with two names and
      // one name give three items, with the first contributor's two names first.
      addAll(names)
    } }

    /**
     * Only the URL of each link is kept.
     */
    @JvmStatic
    fun linkItems(archiveInfo: ArchiveInfo, links: List<*>) =
        links.map { link ->
          link as LinkedResourceData
          PublicationMetadataItem(
              LocalizableString(
                  null,
                  null,
                  link.url),
              null,
              RdfaProperty(archiveInfo.id, archiveInfo.prefix),
              emptyList()
          )
        }.toCollection(ArrayList())

    /**
     * Every element must be a String; the result is a new ArrayList in input order.
     */
    @JvmStatic
    fun stringItems(archiveInfo: ArchiveInfo, values: List<*>) = values.map { s ->
      stringItem(
          archiveInfo,
          s as String)
    }.toCollection(ArrayList())
  }

  /**
   * List of all metadata items
   */
  val allItems = ArrayList<PublicationMetadataItem>()

  /**
   * Index of the next added item
   */
  var index = 0

  /**
   * List of identifier indexes
   */
  val identifierIndexes = ArrayList<Int>()

  /**
   * List of all identifier items
   */
  val identifiers = ArrayList<PublicationMetadataItem>()

  /**
   * List of all language indexes
   */
  val languageIndexes = ArrayList<Int>()

  /**
   * List of all language items
   */
  val languages = ArrayList<PublicationMetadataItem>()

  /**
   * List of all title indexes
   */
  val titleIndexes = ArrayList<Int>()

  /**
   * List of all title items
   */
  val titles = ArrayList<PublicationMetadataItem>()

  /**
   * @param archiveInfo  Archive info
   * @param items  List of publication metadata items
   * @return  Unit
   */
  fun addItems(archiveInfo: ArchiveInfo, items: List<PublicationMetadataItem>) = items.forEach { item ->
    allItems.add(item)
    // Every item goes into allItems, and at most one kind list also gets it, chosen by
    // archiveInfo; other kinds stay only in allItems. index matches the item's position in
    // allItems as long as items are added only here. For example, after three earlier items, a
    // two-item language batch records indexes 3 and 4.
    if (archiveInfo == ArchiveInfo.inLanguage) {
      languages.add(item)
      languageIndexes.add(index)
    } else {
      if (archiveInfo == ArchiveInfo.identifier) {
        identifiers.add(item)
        identifierIndexes.add(index)
      } else if (archiveInfo == ArchiveInfo.nameProperty) {
        titles.add(item)
        titleIndexes.add(index)
      }
    }; index++
  }
}
