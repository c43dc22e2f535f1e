package app.analytics2

/**
 * Wraps a Boolean as an AnalyticsValue; getValue returns it unchanged.
 */
class BooleanValue(private val value: Boolean): AnalyticsValue {
    override fun getValue(): Any = value
}
