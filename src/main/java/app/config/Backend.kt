package app.config

/**
 * Where the app's HTTP back end lives. Each address stays as the code writes it; only when the
 * system property "backend.baseUrl" is set (the start and the tests point it at the local stand-in
 * server) does that setting replace the address's scheme and host.
 */
object Backend {
    const val PROPERTY = "backend.baseUrl"

    /** The setting, or null when it is not set. */
    val baseUrl: String?
        get() = System.getProperty(PROPERTY)?.trimEnd('/')

    /** [address] as written, or with the setting's scheme and host in place of its own. */
    fun url(address: String): String {
        val base = baseUrl ?: return address
        val path = address.indexOf('/', address.indexOf("://") + 3)
        return if (path < 0) base else base + address.substring(path)
    }
}
