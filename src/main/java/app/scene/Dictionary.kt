package app.scene

/**
 * Per-language word lists. The order matters: [WordListProvider] picks the lists by ordinal
 * (0 English, 1 Spanish).
 */
enum class Dictionary {
    ENGLISH, SPANISH;

    /** Common words, used as noise sentences in the decoding graph. */
    val sentences: Lazy<Any?> = lazy(WordListProvider(this, 0))

    /** Abbreviations mapped to the words a reader says aloud. */
    @Suppress("UNCHECKED_CAST")
    val tokenMap: Map<String, String> by lazy { WordListProvider(this, 1).invoke() as Map<String, String> }

    companion object {
        fun forLanguage(language: String?): Dictionary =
            if (SentenceMatcher.parseLanguage(language) == Language.SPANISH) SPANISH else ENGLISH

        fun getDictionary(language: String?): Dictionary = forLanguage(language)

        fun forCorpus(language: String?): Dictionary = forLanguage(language)
    }
}
