package locator

/** A position on a content-position timeline is addressed by the locator of the content there. */
typealias TimelinePosition = SimpleLocatorData
