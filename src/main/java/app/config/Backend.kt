package app.config

/**
 * Where the app's HTTP back end lives. Every request the app builds starts from [baseUrl]: the
 * functions, user, redeem, premium-pass and link hosts and the media host all answer under it.
 * The system property "backend.baseUrl" sets it (the start and the tests point it at the local
 * stand-in server); without it the production functions host is used.
 */
object Backend {
    const val PROPERTY = "backend.baseUrl"
    private const val DEFAULT = "https://functions.example"

    val baseUrl: String
        get() = System.getProperty(PROPERTY, DEFAULT).trimEnd('/')
}
