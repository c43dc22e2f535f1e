package app.analytics2

/**
 * Wraps a Float as an AnalyticsValue; getValue returns it unchanged.
 */
class FloatValue(private val value: Float): AnalyticsValue {
    override fun getValue(): Any = value
}
