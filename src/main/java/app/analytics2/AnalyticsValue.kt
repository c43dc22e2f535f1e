package app.analytics2

/**
 * One event parameter or user trait; getValue gives the raw value Segment receives.
 */
interface AnalyticsValue {
    fun getValue(): Any
}
