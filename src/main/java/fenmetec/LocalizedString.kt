package fenmetec

/**
 * The manifest's localized text and its direction are the app's LocalizableString and
 * ReadingDirection (AppUtils.parseLocalizableString reads both from the manifest).
 */
typealias LocalizedString = app.range.LocalizableString

typealias TextDirection = app.range.ReadingDirection
