/*
 * Implements a_2 by reading and writing the log level, visual log level and listener set of the
 * OneSignal SDK's internal logging object, keeping no state of its own.
 */
package app.push.logging

import T8.a_2
import T8.b_2
import T8.c_2

class OneSignalLogger : a_2 {
    override var logLevel: c_2
        get() = com.onesignal.debug.internal.logging.b_2.logLevel
        set(value) { com.onesignal.debug.internal.logging.b_2.logLevel = value }

    override var alertLevel: c_2
        get() = com.onesignal.debug.internal.logging.b_2.visualLogLevel
        set(value) { com.onesignal.debug.internal.logging.b_2.visualLogLevel = value }

    override fun addLogListener(listener: b_2) {
        com.onesignal.debug.internal.logging.b_2.addListener(listener)
    }

    override fun removeLogListener(listener: b_2) {
        com.onesignal.debug.internal.logging.b_2.removeListener(listener)
    }

    /**
     * Constructing an instance sets WARN and NONE on that shared object, replacing any levels set
     * earlier.
     */
    init {
        logLevel = c_2.WARN
        alertLevel = c_2.NONE
    }
}
