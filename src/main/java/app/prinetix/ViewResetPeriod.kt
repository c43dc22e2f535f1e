package app.prinetix

/**
 * How often the free-read count starts again; label is the word the limit's stored key and the
 * upsell texts use.
 */
enum class ViewResetPeriod(val label: String) {
    PERIOD_YEAR("year"),
    PERIOD_MONTH("month"),
    PERIOD_WEEK("week"),
    PERIOD_DAY("day"),
}
