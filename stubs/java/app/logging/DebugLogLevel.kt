/* Stand-in for the push-messaging SDK's log levels (OneSignal's LogLevel; the SDK is not served here). */
package app.logging

enum class DebugLogLevel { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }
