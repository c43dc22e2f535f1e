package app.prinetix

/** What a content link opens, from its `contentType` query parameter (DeepLinks.getContentType). */
enum class ContentType { BOOK, VIDEO, COLLECTION, NESTED_COLLECTION }
