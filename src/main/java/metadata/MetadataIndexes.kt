package metadata

import app.reader.content.PublicationMetadataItem
import epub.EpubPublicationMetadataData

/** The identifier, language and title items, picked from all items by their recorded positions. */
fun EpubPublicationMetadataData.parseIdentifiers(): List<PublicationMetadataItem> = identifierIndexes.map { all[it] }

fun EpubPublicationMetadataData.parseLanguages(): List<PublicationMetadataItem> = languageIndexes.map { all[it] }

fun EpubPublicationMetadataData.parseTitles(): List<PublicationMetadataItem> = titleIndexes.map { all[it] }
