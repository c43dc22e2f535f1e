package app.analytics2

/**
 * Wraps a Int as an AnalyticsValue; getValue returns it unchanged.
 */
class IntValue(private val value: Int): AnalyticsValue {
    override fun getValue(): Any = value
}
