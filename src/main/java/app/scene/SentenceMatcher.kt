package app.scene

import kotlin.math.abs
import kotlin.math.min

object SentenceMatcher {

    /**
     * Builds a matrix
     * Minimum edit distance algorithm
     */
    fun alignmentMatrix(
        substitutionAllowed: Boolean,
        computed: List<String>,
        expected: List<String>
    ): Array<IntArray> {
        val matrix = Array(expected.size + 1) { IntArray(computed.size + 1) }
        // With substitutionAllowed, row 0 stays all zeros, so the expected words may start at any
        // computed column at no cost; otherwise row 0 holds 0, 1, 2 and so on.
        for (i in (if (substitutionAllowed) 1 else 0)..expected.size) when {
            i == 0 -> for (j in matrix[i].indices) matrix[i][j] = j
            else -> {
                matrix[i][0] = i
                for (j in computed.indices) {
                    when {
                        // Equal words carry the diagonal cost over unchanged; otherwise the cost
                        // is 1 plus the cheapest neighbour.
                        wordsMatch(computed[j], expected[i - 1]) -> matrix[i][j + 1] = matrix[i - 1][j]
                        else -> matrix[i][j + 1] = 1 + min(
                            min(
                                matrix[i][j],
                                matrix[i - 1][j + 1]
                            ), matrix[i - 1][j]
                        )
                    }
                }
            }
        }
        return matrix
    }

    fun parseLanguage(languageCode: String?): Language {
        val language = languageCode?.substringBefore("-")
        return when {
            // Only the part before "-" is compared; null or anything other than Spanish's code
            // gives ENGLISH.
            language != Language.SPANISH.code -> Language.ENGLISH
            else -> Language.SPANISH
        }
    }

    /**
     * Searches a larger word list for the provided words using an adaptation of the Minimum Edit Distance algorithm.
     *
     * This function builds a matrix as any Edit Distance algorithm would.
     *
     * Then the function uses the matrix to determine the best match for the provided words.
     *
     * For SearchScope.LOCAL, only the words around anchorIndex are searched when an anchor is given.
     *
     * @param corpus List of words to search in
     * @param search List of words to search for
     * @param anchorIndex Int Index in corpus around which the match is looked for; the match closest to it is chosen.
     ***/
    fun search(
        corpus: List<String>,
        search: List<String>,
        searchType: SearchScope,
        anchorIndex: Int?
    ): MatchResult? {
        // Both sets of strings must have some data before they can be compared
        if (anchorIndex.isNotNullAndLessThanZero) throw Exception("anchor cannot be negative.")

        // An empty corpus or empty search list returns null.
        if ((corpus.isEmpty()) or (search.isEmpty())) return null

        var searchRange = 0..corpus.size
        if (searchType == SearchScope.LOCAL) {
            searchRange = when {
                anchorIndex != null -> {
                    /* Extends the range past the anchor while the following corpus words
                    * keep matching expected words at the same or a later position.
                    * */
                    var searchFrontWord = 0
                    // The front starts search.size + 1 words past the anchor, capped at the corpus
                    // size.
                    var anchorFrontWord = minOf(anchorIndex + search.size + 1, corpus.size)
                    while (anchorFrontWord < corpus.size && searchFrontWord < search.size) {
                        var matchIndex = -1
                        // Scanning in reverse finds the last search word equal to this corpus
                        // word; -1 means none, which stops the extension.
                        for (i in search.indices.reversed()) {
                            if (wordsMatch(search[i], corpus[anchorFrontWord])) {
                                matchIndex = i
                                break
                            }
                        }
                        if (matchIndex < searchFrontWord) break
                        anchorFrontWord++
                        searchFrontWord = matchIndex
                    }
                    // Example: anchor 10, 3 search words, 30 corpus words and no extension give
                    // 8..14, i.e. six words.
                    maxOf(anchorIndex - search.size + 1, 0)..anchorFrontWord
                }
                else -> 0..minOf(search.size * 2 + 1, corpus.size)
            }
        }
        // last is used as the exclusive end, so the range yields last - first words.
        val shortSegmentComputedWords = corpus.subList(searchRange.first, searchRange.last).toMutableList()
        /* Correcting if the corpus range was adjusted less than
                    the intended search length */
        if (shortSegmentComputedWords.size < search.size * 2) {
            // Pads with "_" so there are at least twice as many columns as search words.
            var filler =  search.size * 2 - shortSegmentComputedWords.size
            while (filler > 0) {
                shortSegmentComputedWords.add("_")
                filler--
            }
        }

        val matches = alignmentMatrix(
            substitutionAllowed = true,
            computed = shortSegmentComputedWords,
            expected = search
        )

        /* Look for the first instance of a match as low as possible */
        val anchorCol = if (anchorIndex == null) 0 else searchRange.indexOf(anchorIndex)
        val lastRow = matches.last()
        val targetMatches = mutableListOf<Int>()
        val targetMatch = lastRow.min()

        // Get index/indices
        /* Columns holding the minimum, keeping only the last column of each run of equal values */
        targetMatches.addAll(lastRow.indices.filter { i ->
            targetMatch == lastRow[i] &&
                    (i == lastRow.size - 1 || targetMatch != lastRow[i + 1])
        })

        /* Now we select the targetCol that's closest to the anchor */
        var targetCol = -1
        var aggregateDistance = Int.MAX_VALUE
        // Strict < keeps the earliest column on equal distance.
        targetMatches.forEach { col ->
            val distance = abs(col - anchorCol)
            if (distance < aggregateDistance) {
                targetCol = col
                aggregateDistance = distance
            }
        }

        if (targetMatch > Int.MAX_VALUE) return null

        /**
         * Walks back through the matrix from the target column until the top row or the first column is reached.
         */
        var i = search.size
        var j = targetCol
        val caret = mutableMapOf<Int, Int>()
        // These mutables are used to build the match result
        val hitWords = mutableListOf<String>()
        val missWords = mutableListOf<String>()

        // On ties the order is: match, substitution, skipped corpus word, skipped search word.
        while (i > 0 && j > 0) {
            if (wordsMatch(search[i - 1], shortSegmentComputedWords[j - 1])) {
                i--
                j--
                caret[i] = j
                val computedWordLongerThanExpectedWord: Boolean =
                    shortSegmentComputedWords[j].length > search[i].length
                val expectedWordLongerThanComputedWord: Boolean =
                    shortSegmentComputedWords[j].length < search[i].length
                // The words are equal after trimming; a space is appended to the shorter one.
                hitWords += "${shortSegmentComputedWords[j]}${
                    if (expectedWordLongerThanComputedWord) " " else ""
                }"
                missWords += "${search[i]}${
                    if (computedWordLongerThanExpectedWord) " " else ""
                }"
            } else when (
                min(
                    min(
                        matches[i - 1][j],
                        matches[i][j - 1]
                    ), matches[i - 1][j - 1]
                )
            ) {
                matches[i - 1][j - 1] -> {
                    // The shorter word is padded with '*' to the other's length, e.g. corpus "cat"
                    // against "house" gives "cat**".
                    val asteriskCount = shortSegmentComputedWords[j - 1].length - search[i - 1].length
                    i--
                    j--
                    caret[i] = j
                    hitWords += "${shortSegmentComputedWords[j]}${if (asteriskCount < 0) "*".repeat(-asteriskCount) else ""}"
                    missWords += "${search[i]}${if (asteriskCount > 0) "*".repeat(asteriskCount) else ""}"
                }
                // A corpus word with no search counterpart pairs with '#' of the same length.
                matches[i][j - 1] -> {
                    j--
                    hitWords += shortSegmentComputedWords[j]
                    missWords += "#".repeat(shortSegmentComputedWords[j].length)
                }
                // A search word with no corpus counterpart pairs with '#' in the corpus list.
                matches[i - 1][j] -> {
                    i--
                    hitWords += "#".repeat(search[i].length)
                    missWords += search[i]
                }
            }
        }

        // Words were collected back to front, so they are reversed into reading order.
        missWords.reverse()
        hitWords.reverse()

        /* Shifting targetCol back to a corpus position for anchored LOCAL searches. */
        var absoluteTargetCol = if (searchType == SearchScope.LOCAL && anchorIndex != null) {
            // Example: targetCol 5, anchor 10 and 3 search words give 13.
            targetCol + searchRange.first
        } else {
            targetCol
        }

        /* Skip the unmatched words at the end; each one taken from the corpus moves the target column back */
        i = hitWords.size - 1
        var forwardOffset = 0
        // Only trailing pairs holding a real corpus word, without '#', move the column back.
        while (i > -1 && !wordsMatch(hitWords[i], missWords[i])) {
            forwardOffset++
            if (!hitWords[i].contains("#")) {
                absoluteTargetCol--
            }
            i--
        }

        /* Index of the first corpus word that is not one of the digits 0 to 6 */
        val digitWords = setOf("0", "1", "2", "3", "4", "5", "6")
        // -1 when every hit word is a digit; the loop below then clamps it to 0.
        val backwardOffset = hitWords.indexOfFirst { !digitWords.contains(it) }

        val playedWordIndexes = mutableListOf<Int>()
        /**
         * Calculates the number of matched words.
         * Builds playedWordIndexes, a list containing the played word indexes.
         *
         */
        var matchCount = 0
        // Indexes are prepended, so playedWordIndexes ends in ascending order.
        for (innerIndex in (hitWords.size - 1 - forwardOffset).downTo(backwardOffset.coerceAtLeast(0))) {
            if (wordsMatch(hitWords[innerIndex], missWords[innerIndex])) {
                matchCount++
                playedWordIndexes.add(0, absoluteTargetCol - (hitWords.size - 1 - innerIndex) + forwardOffset - 1)
            }
        }

        val scores = mutableMapOf<String, Any>()
        scores["search"] = missWords.joinToString(" ")
        scores["corpus"] = hitWords.joinToString(" ")
        scores["matchCount"] = matchCount
        scores["matchedLocations"] = playedWordIndexes
        scores["offset"] = forwardOffset
        val matchPercent = when (searchType) {
            SearchScope.LOCAL -> 1f
            // missWords includes the '#' gap entries, so gaps lower the rate.
            SearchScope.GLOBAL -> matchCount.toFloat() / missWords.size.toFloat()
        }
        scores["matchRate"] = matchPercent
        // Column j lies after j words, so subtracting 1 gives the index of the last matched word.
        return MatchResult(absoluteTargetCol - 1, caret, scores)
    }

    private val Int?.isNotNullAndLessThanZero get() = this != null && this < 0

    private fun wordsMatch(wordA: String, wordB: String): Boolean {
        val trimWordA = wordA.trim()
        val trimWordB = wordB.trim()
        // Comparison ignores surrounding whitespace, including the padding spaces, but is
        // case-sensitive.
        return "$trimWordA" == "$trimWordB"
    }

}
