/*
 * Wraps a String as an AnalyticsValue, returning it unchanged.
 */
package app.analytics2

class StringValue(private val value: String): AnalyticsValue {
    override fun getValue(): Any = value
}
