package app.reader

import com.telnetro.readingsystem.listener.OnLicenseEventListener

/**
 * The reading system's licence options, set once through TelnetroReaderFramework.setLicenseOptions,
 * and the listeners told about licence events.
 */
object ApiKeys {
    /** Checks the form of a licence key only; whether the key is licensed is the licence server's answer. */
    fun interface Validator {
        fun isValid(key: String): Boolean
    }

    var apiKey: String? = null
    var apiSecret: String? = null

    /** A key is one word: no blanks in it or around it. */
    val validator = Validator { key -> key.isNotEmpty() && key.none { it.isWhitespace() } }

    val licenseEventListeners = ArrayList<OnLicenseEventListener>()
}
