package app.analytics2

/**
 * Wraps a Long as an AnalyticsValue; getValue returns it unchanged.
 */
class LongValue(private val value: Long): AnalyticsValue {
    override fun getValue(): Any = value
}
