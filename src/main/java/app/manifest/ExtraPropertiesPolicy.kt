package app.manifest

/**
 * What the manifest processor does with a property its schema doesn't list (by ordinal): report it
 * only, keep it as JSON, or keep it and report it.
 */
enum class ExtraPropertiesPolicy {
    REMOVE_AND_WARN,
    KEEP,
    KEEP_AND_WARN,
}
