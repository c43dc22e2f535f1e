package app.publication

/**
 * The metadata properties a WebPub manifest carries, each as the RDFa property (name and
 * vocabulary prefix) its items are filed under. The manifest's terms come from schema.org; its
 * own structural lists (links, readingOrder, resources) have no vocabulary prefix.
 */
enum class ArchiveInfo(val id: String, val prefix: String?) {
    abridged("abridged", "schema"),
    accessMode("accessMode", "schema"),
    accessModeSufficient("accessModeSufficient", "schema"),
    accessibilityFeature("accessibilityFeature", "schema"),
    accessibilityHazard("accessibilityHazard", "schema"),
    accessibilitySummary("accessibilitySummary", "schema"),
    artist("artist", "schema"),
    author("author", "schema"),
    colorist("colorist", "schema"),
    conformsTo("conformsTo", "schema"),
    contributor("contributor", "schema"),
    creator("creator", "schema"),
    dateModified("dateModified", "schema"),
    datePublished("datePublished", "schema"),
    direction("direction", null),
    duration("duration", "schema"),
    editor("editor", "schema"),
    identifier("identifier", "schema"),
    illustrator("illustrator", "schema"),
    inLanguage("inLanguage", "schema"),
    inker("inker", "schema"),
    letterer("letterer", "schema"),
    links("links", null),
    nameProperty("name", "schema"),
    penciler("penciler", "schema"),
    publisher("publisher", "schema"),
    readBy("readBy", "schema"),
    readingOrder("readingOrder", null),
    readingProgression("readingProgression", null),
    resources("resources", null),
    translator("translator", "schema"),
    type("type", "schema"),
    url("url", "schema"),
}
