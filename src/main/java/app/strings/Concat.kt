package app.strings

/** String joins the compiled code calls by name (what `a + b` compiles to). */
object Concat {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    @JvmStatic
    fun concatValue(first: String?, second: Any?): String = first + second
}
