package app.reader.content

/** The same rendition enums under the names other SDK files use for them. */
typealias PublicationLayout = Layout

typealias PageOrientation = Orientation

typealias SpreadBehavior = SyntheticSpreadBehavior

typealias PageProgression = PageProgressionDirection

typealias CodePageTable = PageProgressionDirection
