/*
 * Follows a reading position through a token corpus as new input text arrives, by matching the
 * latest input words against the corpus and deciding whether the position may move. Positions are
 * indices into allTokens, where seven placeholder tokens "0" to "6" come before the
 * dictionary-mapped corpus, so callbacks and the short-block finder receive that index minus
 * seven. processInput trims and tokenizes the input, calls search, then turns the reported index
 * into timed segments and returns the debug map that search filled. search tries, in order, a
 * context match, a jump confirmed through jumpState's queue, a step confirmed through
 * moveDetector's queue, and a short-block match, and it may call itself again with a changed scope
 * or token list. Each accepted position goes through setCurrentLocation, which rewrites
 * locationHistory and resets both queues; when text block ranges exist, setTextBlock must run
 * before any position is accepted.
 */
package app.scene

import app.auth.OutputTracker
import app.helpers.AppUtils
import app.model2.TokenBuilder
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class SearchNavigator(
    corpus: List<String>,
    val effectRanges: List<EffectRange>,
    val language: String,
    private val searchMode: SearchMode,
    var textBlockRanges: List<EffectRange>,
) {
    /**
     * Holds the allTokens indices of the latest accepted match past the context tokens, and its
     * last entry is the current location. Each accepted position replaces the list rather than
     * appending to it. It is null until the first acceptance and can become empty if no match lies
     * past the context.
     */
    var locationHistory: ArrayList<Int>? = null
    /**
     * Confirms step-by-step forward moves. Its queue holds allTokens indices and starts with the
     * last context index 6. A move is accepted once the queue holds more than threshold entries,
     * each 1 to tolerance past the one before.
     */
    val moveDetector: MoveState
    /**
     * Confirms jumps, meaning matches not 1 to window ahead of its location. Candidates must
     * follow each other within tolerance until the queue holds more than threshold of them.
     */
    val jumpState: JumpState
    val shortBlockFinder: TokenBuilder
    private val repetitionTracker: RepetitionTracker
    private val outputTracker: OutputTracker

    private val debugInfo: LinkedHashMap<String, Any?>

    /**
     * Index of the active block in textBlockRanges, or null. While it is null and blocks exist,
     * setCurrentLocation accepts nothing. setTextBlock sets it to 0, and reaching the last token
     * of allTokens in search clears it.
     */
    private var textBlockIndex: Int? = null

    /**
     * Counts rejected matches in a row. At five, both detectors need three queued entries instead
     * of two, until an accepted position sets the thresholds back to 1.
     */
    var badMatchCount = 0
    /**
     * Seven placeholder tokens "0" to "6" placed before the corpus in allTokens. processInput also
     * puts them in front of early input, so a match that covers them marks the start of the
     * corpus.
     */
    val contextTokens: ArrayList<String>

    /**
     * Search space for SentenceMatcher: the context tokens followed by the mapped corpus tokens,
     * so an allTokens index equals the corpus index plus 7.
     */
    private val allTokens = ArrayList<String>()

    /**
     * The corpus after dictionary mapping. The constructor replaces the given list, while
     * repetitionTracker and outputTracker are built from the unmapped one.
     */
    var corpusTokens = corpus
        private set
    /**
     * Token window of the previous processInput call. It is assigned only after search returns, so
     * during search it still holds the prior input.
     */
    private var lastTokens: List<String> = listOf()
    /**
     * Effect ranges grouped by start index, each start holding every end recorded for it.
     * effectsBetween looks ranges up here.
     */
    private val effectRangeMap: MutableMap<Int, MutableSet<Int>>
    /**
     * Scope passed to SentenceMatcher. processInput may override it, accepted positions reset it
     * to LOCAL, and the retry paths in search switch it.
     */
    var searchScope: SearchScope = SearchScope.LOCAL

    /**
     * Builds a CORPUS-mode navigator with no text blocks, so setCurrentLocation accepts positions
     * without setTextBlock.
     */
    constructor(language: String, corpus: List<String>, effectRanges: List<EffectRange>) :
        this(corpus, effectRanges, language, SearchMode.CORPUS, emptyList())

    init {
        // Tokens without an entry in the dictionary's tokenMap are kept as they are.
        val dictionary = Dictionary.getDictionary(language)
        val mappedCorpusTokens = ArrayList<String>(corpusTokens.size)
        for (token in corpusTokens) {
            mappedCorpusTokens.add(dictionary.tokenMap[token] ?: token)
        }
        corpusTokens = mappedCorpusTokens

        jumpState = JumpState()
        jumpState.location = -1
        jumpState.window = 5
        moveDetector = MoveState()

        repetitionTracker = RepetitionTracker(corpus)
        debugInfo = LinkedHashMap()
        outputTracker = OutputTracker(corpus)

        contextTokens = ArrayList()
        for (i in 0..6) {
            contextTokens.add("$i")
        }
        allTokens.addAll(contextTokens)
        allTokens.addAll(corpusTokens)
        val effectRangeMap = mutableMapOf<Int, MutableSet<Int>>()
        for (effectRange in effectRanges) {
            val start = effectRange.start
            if (!effectRangeMap.contains(start)) {
                effectRangeMap[start] = mutableSetOf()
            }
            effectRangeMap[start]!!.add(effectRange.end)
        }
        this.effectRangeMap = effectRangeMap
        // The bump limit comes from corpus size and mode. With 100 tokens in CORPUS mode it is
        // min(98, 5) = 5, and with 4 tokens it is min(2, 5) = 2. It never drops below 1.
        val corpusLength = corpusTokens.size - 2
        val bumpCount = when (searchMode) {
            SearchMode.CORPUS -> 5
            else -> 3
        }
        val maxBump = max(min(corpusLength, bumpCount), 1)
        moveDetector.tolerance = maxBump
        this.moveDetector.queue.clear()
        // The first forward candidate must lie at index 7 up to 6 + tolerance to join this queue.
        this.moveDetector.queue.add(contextTokens.size - 1)
        // With maxBump 5, jumps get tolerance 2 and window 6, so matches 1 to 6 ahead of the jump
        // location are left to the move logic.
        jumpState.tolerance = min(maxBump, 2)
        jumpState.window = maxBump + 1
        // Blocks are sorted once here, and setTextBlock always starts from the first block after
        // sorting.
        textBlockRanges = textBlockRanges.sortedWith(KeyComparator())

        // Without text blocks, the short-block finder gets one block spanning the whole corpus.
        val blockRanges = if (textBlockRanges.isEmpty()) {
            listOf(EffectRange(0, corpusTokens.size))
        } else {
            textBlockRanges
        }
        shortBlockFinder = TokenBuilder(corpusTokens, effectRanges, blockRanges, searchMode)
        // Caps the finder's own tolerance at maxBump.
        shortBlockFinder.tolerance = min(maxBump, shortBlockFinder.tolerance)
        // Starts the finder at corpus index -1, before any token.
        shortBlockFinder.moveTo(-1)
    }

    /**
     * Accepts location, an allTokens index, as the new position and passes its corpus index to
     * callback. It ignores positions outside the active text block, any position while blocks
     * exist but none is active, and positions 0 to 2 behind the latest location; for example, with
     * latest 20 it ignores 18 to 20 and accepts 17. On acceptance, locationHistory becomes
     * matchedIndices past the context, whose last entry need not equal location. Both detectors
     * and the short-block finder then restart from location.
     */
    fun setCurrentLocation(callback: (Int) -> Unit, location: Int, matchedIndices: List<Int>) {
        val blockIndex = textBlockIndex
        if (blockIndex != null) {
            val textBlockRange: EffectRange = textBlockRanges[blockIndex]
            // The lower bound start - 1 admits the position just before the block, which is where
            // setTextBlock places it.
            if (textBlockRange.start - 1 <= location - contextTokens.size &&
                location - contextTokens.size < textBlockRange.end) {
                // NO-OP
            } else {
                return
            }
        } else if (textBlockRanges.isEmpty()) {
            // NO-OP
        } else {
            return
        }
        if (latestLocation() != null) {
            val distance = latestLocation()!! - location
            if (distance >= 0 && distance < 3) {
                return
            }
        }
        val last = latestLocation()
        if (last == null || location != last) {
            val forwardIndices = ArrayList<Int>()
            for (index in matchedIndices) {
                // Keeps only indices past the last context index, so placeholder matches never
                // enter the history.
                if (index > contextTokens.lastIndex) {
                    forwardIndices.add(index)
                }
            }
            locationHistory = forwardIndices

            callback(location - contextTokens.size)
        }
        // Thresholds return to 1 after any bad-match escalation. With the move queue reset to
        // [location], the next step 1 to tolerance ahead is accepted at once, while a jump still
        // needs two consistent candidates.
        jumpState.threshold = 1
        moveDetector.threshold = 1
        jumpState.queue.clear()
        jumpState.location = location
        moveDetector.queue.clear()
        moveDetector.queue.add(location)
        shortBlockFinder.moveTo(location - contextTokens.size)
        searchScope = SearchScope.LOCAL
    }

    /**
     * Matches matchingTokens against allTokens and, if the match is trusted, moves the position
     * through setCurrentLocation; callback receives corpus indices. globalMatchingTokens is null
     * on the first call and holds the full window on retries, which keeps the final retry branch
     * from running again. Outcomes and rejection reasons go into debugInfo under "match" and
     * "find".
     */
    fun search(matchingTokens: List<String>,
               globalMatchingTokens: List<String>?,
               callback: (Int) -> Unit) {
        val moveQueue: Int? = moveDetector.queue.firstOrNull()
        // A null result returns before any state or debug entry changes.
        val match: MatchResult = SentenceMatcher.search(allTokens, matchingTokens, searchScope, moveQueue) ?: return
        val matchDetail = match.details
        debugInfo["match"] = matchDetail
        val matchCount = matchDetail["matchCount"] as Int
        val matchOffset = (matchDetail["offset"] as? Int) ?: 0
        // A match whose offset reaches half the window is bad. For 7 tokens, floor(3.5) = 3, so an
        // offset of 3 or more is bad. Good matches still end when matchRate is below 0.57.
        val badMatch = matchOffset >= floor(matchingTokens.size * 0.5)
        var forceEnd = if (!badMatch) {
            val matchCountRate = matchDetail["matchRate"] as Float
            matchCountRate < 0.57f
        } else {
            true
        }
        val matchedC = matchDetail["corpus"] as String
        val matchedS = matchDetail["search"] as String
        val splinterPrevious = AppUtils.splitNonBlank(matchedC)
        val splinterCurrent = AppUtils.splitNonBlank(matchedS)

        var potentialContextMatch = false
        var equalCount = 0
        if (matchCount > 1) {
            // equalCount walks backwards from the end, counting equal tokens. It stops at the
            // first difference or at a number, such as a context placeholder.
            for (splinterIndex in splinterPrevious.size - 1 downTo 0) {
                if (splinterPrevious[splinterIndex] != splinterCurrent[splinterIndex]) {
                    break
                }
                if (splinterPrevious[splinterIndex].toIntOrNull() != null) {
                    break
                }
                equalCount += 1
            }

            // When the matched tokens are exactly that equal tail, it is a context match if it
            // covers all seven context tokens or reaches back to the corpus start. For example,
            // location 9 (corpus index 2) with 3 matches covers corpus indices 0 to 2.
            if (matchCount == equalCount) {
                if (matchCount == contextTokens.size || matchCount == match.location - contextTokens.size + 1) {
                    potentialContextMatch = true
                    forceEnd = false
                }
            }

            // diffIndex finds the first equal non-numeric position and endIndex the last equal one
            // from there. If that span is exactly matchCount long, three matches override
            // forceEnd, and a span of the whole corpus counts as a context match.
            var diffIndex = 0
            while (diffIndex <= splinterPrevious.size - 1 &&
                (splinterPrevious[diffIndex] != splinterCurrent[diffIndex] ||
                    splinterPrevious[diffIndex].toIntOrNull() != null)) {
                diffIndex++
            }
            var endIndex = splinterPrevious.size - 1
            while (endIndex >= diffIndex && splinterPrevious[endIndex] != splinterCurrent[endIndex]) {
                endIndex--
            }
            if (endIndex - diffIndex + 1 == matchCount) {
                if (matchCount == 3) {
                    forceEnd = false
                }
                if (matchCount == corpusTokens.size) {
                    potentialContextMatch = true
                }
            }
        }

        // 当偏好上下文比较时，忽略低倍率
        if (matchCount == 1) {
            // Identical single-token text also marks a context match.
            if (matchedC == matchedS) {
                potentialContextMatch = true

                forceEnd = false
            }
        }
        // Zero matches give -1, which lies below any location.
        val matchIndex = if (matchCount == 0) -1 else match.location

        val findRecord = mutableMapOf<String, Any?>()
        debugInfo["find"] = findRecord

        val matchedIndices = match.matchedIndices()
        // The effect ranges, in corpus coordinates, that the matched indices would pass over
        // beyond the current location.
        val skippedEffects = effectsBetween(matchedIndices)
        val lastLocation = latestLocation()
        if (lastLocation != null) {
            debugInfo["lastLocation"] = lastLocation
            // With a prior location, a forward match is blocked when rewindHappened sees the input
            // reaching back over history while an effect lies in between. A match whose words
            // repeat the history words is blocked as well.
            if (!forceEnd) {
                if (matchIndex > lastLocation &&
                    rewindHappened(matchedIndices, matchingTokens) &&
                    skippedEffects.isNotEmpty()) {
                    findRecord["blockedBackwardSearch"] = true
                    forceEnd = true
                }
                if (repetitionTracker.isRepetitive(wordsAt(matchedIndices), wordsAt(locationHistory))) {
                    findRecord["blockedRepetitiveWordMatch"] = true
                    forceEnd = true
                }
            }
        }

        var jumpFits = false
        var moveFits = false
        var jumpCountFits = false

        if (forceEnd) {
            findRecord["isBadMatch"] = true
            badMatchCount += 1
            if (badMatchCount >= 5) {
                jumpState.threshold = 2
                moveDetector.threshold = 2
            }
        } else {
            badMatchCount = 0

            // 上下文match（模糊上下文比较）
            findRecord["candidate"] = matchIndex
            val current = latestLocation()
            val forwardMatches = mutableListOf<Int>()
            for (index in matchedIndices) {
                // Forward candidates are the matched indices past the current location, or past
                // the context when there is no location.
                if (index > (current ?: (contextTokens.size - 1))) {
                    forwardMatches.add(index)
                }
            }

            // A context match is trusted as a total match only when no effect is skipped. In
            // CORPUS mode any forward distance qualifies; otherwise the match must be 1 to
            // tolerance ahead.
            if (potentialContextMatch && lastLocation != null) {
                if (searchMode == SearchMode.CORPUS) {
                    if (matchIndex - lastLocation > 0) {
                        jumpCountFits = true
                    }
                } else if (1 <= matchIndex - lastLocation &&
                    matchIndex - lastLocation <= moveDetector.tolerance) {
                    jumpCountFits = true
                }
                if (jumpCountFits) {
                    if (skippedEffects.isEmpty()) {
                        findRecord["isTotalMatch"] = true

                        val outMatches = listOf(matchIndex)
                        // If landing directly on matchIndex skips no effect, it is the only
                        // target. Otherwise each forward match is set in turn, each with the
                        // matched indices up to it.
                        val goodForwardMatches = if (effectsBetween(outMatches).isEmpty()) {
                            outMatches
                        } else {
                            forwardMatches
                        }

                        for (location in goodForwardMatches) {
                            val previousMatches = matchedIndices.filter { it <= location }
                            setCurrentLocation(callback, location, previousMatches)
                        }
                        jumpFits = true
                    }
                }
            }

            if (!jumpFits) {
                // The recent words are consumed here. With more than two of them, the jump is
                // rejected when at least half (rounded up, e.g. 3 of 5) are known repeats; with
                // two or fewer, only isRepetitive decides.
                val checkedRewinds = wordsAt(matchedIndices)
                val historicalRewinds = wordsAt(locationHistory)
                var walkFits = true
                if (!repetitionTracker.isRepetitive(checkedRewinds, historicalRewinds)) {
                    val recentWords = repetitionTracker.recentWords.toList()
                    repetitionTracker.recentWords = emptyList()
                    if (recentWords.size > 2) {
                        val limit = ceil(recentWords.size * 0.5F).toInt()
                        var uniqueWordsSeen = 0
                        for (mappedWord in recentWords) {
                            if (repetitionTracker.repeatedWords.contains(mappedWord)) {
                                uniqueWordsSeen += 1
                                if (uniqueWordsSeen >= limit) {
                                    walkFits = false
                                    findRecord["rejectedRepetitiveJump"] = true
                                    break
                                }
                            }
                        }
                    }
                } else {
                    findRecord["rejectedRepetitiveJump"] = true
                    walkFits = false
                }
                if (walkFits) {
                    // In CORPUS mode, a backward match or one beyond tolerance ahead is checked
                    // against the previous input window. Three or more insertions plus
                    // substitutions, floor(3.5), reject it as a cycle; for example, 2 insertions
                    // and 1 substitution reject it.
                    if (searchMode == SearchMode.CORPUS) {
                        if (lastLocation != null && (
                                    matchIndex - lastLocation < 0 || matchIndex - lastLocation > moveDetector.tolerance)) {
                            if (lastTokens.isNotEmpty()) {
                                val source = lastTokens
                                // Shortcut cases: equal windows cost nothing, an empty previous
                                // window costs one insertion per token, and an empty current
                                // window costs one deletion per previous token.
                                val editDistance = if (source == matchingTokens) {
                                    SentenceEditDistance(source, matchingTokens, 0, 0, 0)
                                } else if (source.isEmpty()) {
                                    SentenceEditDistance(source, matchingTokens, matchingTokens.size, 0, 0)
                                } else if (matchingTokens.isNotEmpty()) {
                                    val matrix = SentenceMatcher.alignmentMatrix(false, source, matchingTokens)
                                    var row = matchingTokens.size
                                    var column = source.size
                                    var insertions = 0
                                    var deletions = 0
                                    var substitutions = 0
                                    // Walks the distance matrix back from the last cell
                                    while (row != 0 || column != 0) {
                                        val cell = matrix[row][column]
                                        val diagonal = if (row > 0 && column > 0) {
                                            matrix[row - 1][column - 1]
                                        } else {
                                            Int.MAX_VALUE
                                        }
                                        val above = if (row > 0) matrix[row - 1][column] else Int.MAX_VALUE
                                        val left = if (column > 0) matrix[row][column - 1] else Int.MAX_VALUE
                                        val smallest = min(diagonal, min(above, left))
                                        // Ties prefer the diagonal, then above, then left, and a
                                        // diagonal step counts as a substitution only when the
                                        // cost rises. Rows follow matchingTokens, so an upward
                                        // step is an insertion into the new window and a leftward
                                        // step is a deletion from lastTokens.
                                        if (smallest == diagonal) {
                                            if (diagonal < cell) {
                                                substitutions++
                                            }
                                            row--
                                            column--
                                        } else if (smallest == above) {
                                            insertions++
                                            row--
                                        } else if (smallest == left) {
                                            deletions++
                                            column--
                                        }
                                    }
                                    SentenceEditDistance(source, matchingTokens, insertions, deletions, substitutions)
                                } else {
                                    SentenceEditDistance(source, matchingTokens, 0, source.size, 0)
                                }
                                if (editDistance.insertionCount + editDistance.substitutionCount >= floor(3.5)) {
                                    walkFits = false
                                    findRecord["rejectedAsrResultCycleJump"] = true
                                }
                            }
                        }
                    }
                }
                if (walkFits) {
                    // Matches 1 to window ahead of jumpState.location are left to the move logic,
                    // and all others are jump candidates. A candidate 1 to tolerance past the last
                    // queued one extends the queue, and anything else restarts it. For example,
                    // with location 20 and window 6, 40 is queued, then 41 gives two entries,
                    // exceeding threshold 1, and the jump to 41 is accepted.
                    val jumpQueueWindow = jumpState.window
                    if (!(1 <= matchIndex - jumpState.location &&
                                matchIndex - jumpState.location <= jumpQueueWindow)) {
                        val jumpQueue = jumpState.queue
                        if (jumpQueue.isNotEmpty()) {
                            if (!(1 <= matchIndex - jumpQueue[jumpQueue.size - 1] &&
                                        matchIndex - jumpQueue[jumpQueue.size - 1] <= jumpState.tolerance)) {
                                jumpQueue.clear()
                            }
                        }
                        jumpQueue.add(matchIndex)
                        if (jumpQueue.size > jumpState.threshold) {
                            jumpQueue.clear()
                            jumpState.threshold = 1
                            moveFits = true
                        }
                    }
                    if (moveFits) {
                        findRecord["jump"] = matchIndex
                        setCurrentLocation(callback, matchIndex, matchedIndices)
                        jumpFits = true
                    }
                } else if (searchScope == SearchScope.GLOBAL || globalMatchingTokens == null) {
                    debugInfo["match2"] = matchDetail
                    debugInfo["find2"] = findRecord

                    searchScope = SearchScope.LOCAL
                    val retryTokens = globalMatchingTokens ?: matchingTokens
                    search(retryTokens, retryTokens, callback)
                    return
                }
            }

            // Step logic, skipped for bad matches. Forward candidates are pushed onto the move
            // queue while each lies 1 to tolerance past the previous one, and the loop stops at
            // the first candidate the queue refuses. Exceeding threshold resets the queue to that
            // candidate and allows a move.
            if (!jumpFits && !badMatch) {
                val twoMovesJumped = mutableSetOf<Int>()
                var previousMovePoint: Int? = current
                for (moveCandidate in forwardMatches) {
                    val queue = moveDetector.queue
                    var queueHealthy = false
                    if (queue.isEmpty() ||
                        (1 <= moveCandidate - queue.last() &&
                                moveCandidate - queue.last() <= moveDetector.tolerance)) {
                        queue.add(moveCandidate)
                        if (queue.size > moveDetector.threshold) {
                            queue.clear()
                            queue.add(moveCandidate)
                            moveDetector.threshold = 1
                            queueHealthy = true
                        }
                    }
                    if (moveDetector.queue.lastOrNull() != moveCandidate) {
                        break
                    }
                    if (queueHealthy) {
                        jumpFits = true
                    }

                    // Check if there's an effect between lastLocation and moveCandidate
                    val nextEffectRange = skippedEffects.minByOrNull { it.start }
                    // Without a skipped effect, landingIndex is the last matched index. With one,
                    // it is the last matched index before the earliest effect's start, or the last
                    // location if none precedes it. A candidate past the landing point ends the
                    // loop, and the landing point becomes a move target instead.
                    var landingIndex = matchedIndices.lastOrNull() ?: -1
                    if (nextEffectRange != null) {
                        val targetPositionEndIndex = contextTokens.size + nextEffectRange.start
                        if (lastLocation != null) {
                            landingIndex = lastLocation
                        }
                        for (historyIndex in matchedIndices) {
                            if (historyIndex >= targetPositionEndIndex) {
                                break
                            }
                            landingIndex = historyIndex
                        }
                    }
                    if (landingIndex < moveCandidate) {
                        findRecord["preventedEffectSkip"] = true
                        twoMovesJumped.add(landingIndex)
                        break
                    }
                    previousMovePoint = moveCandidate
                    twoMovesJumped.add(moveCandidate)
                }
                // The furthest collected index is the target. It must lie beyond the last
                // location, and every collected index is then set in ascending order.
                val sortedMoves = twoMovesJumped.toList().sorted()
                val moveTarget = sortedMoves.lastOrNull() ?: -1
                if (lastLocation != null && moveTarget <= lastLocation) {
                    jumpFits = false
                }
                if (jumpFits) {
                    findRecord["move"] = moveTarget
                    for (n in sortedMoves) {
                        val r = matchedIndices.filter { it <= n }
                        setCurrentLocation(callback, n, r)
                    }
                } else {
                    findRecord["failedMove"] = true
                    findRecord["current"] = previousMovePoint ?: "null"
                    findRecord["moveDetectorQueue"] = moveDetector.queue
                    findRecord["forwardLocations"] = forwardMatches
                    findRecord["moveDetectorTolerance"] = moveDetector.tolerance
                }
            }
            // End of a text block: at least ceil(3.5) = 4 equal tail tokens landing on the last
            // token of allTokens report the final corpus index and leave the block. After that,
            // setCurrentLocation ignores positions until setTextBlock runs again.
            if (equalCount >= ceil(3.5F).toInt() && matchIndex == allTokens.size - 1 && textBlockIndex != null) {
                findRecord["forceEnd"] = true
                callback(matchIndex - contextTokens.size)
                textBlockIndex = null
                jumpFits = true
            }
        }

        // Short-block fallback when nothing moved. Each short block at most one token longer than
        // the input is matched in GLOBAL scope. It may have one missing or gap token when both
        // sides exceed two tokens, and none otherwise.
        if (!jumpFits) {
            // 短句搜索 (shortBlockFinder)
            var shortContinuation: Int? = null
            val shortSentences = shortBlockFinder.shortBlocks
            outerloop@ for (shortSentence in shortSentences) {
                shortBlockFinder.matchedIndices = emptyList()
                val listInTokens = shortBlockFinder.tokens.subList(shortSentence.start, shortSentence.end)
                if (listInTokens.size - matchingTokens.size > 1) {
                    continue@outerloop
                }
                val shorterLength = min(listInTokens.size, matchingTokens.size)
                val short: MatchResult? = SentenceMatcher.search(listInTokens, matchingTokens, SearchScope.GLOBAL, null)
                if (short != null && short.matchedIndices().isNotEmpty() && short.location > -1) {
                    val shortLocation = short.location
                    val shortMatchIndices = short.matchedIndices()
                    val allowsOneGap = shorterLength > 2
                    val allowedGap = if (allowsOneGap) 1 else 0
                    val spaceBetweenTokens = shorterLength - shortMatchIndices.size
                    // For example, shorter length 4 with matched indices [0, 1, 2] has one missing
                    // token and no gap, 1 <= 1, so it is accepted. [0, 1, 3] has one missing token
                    // plus one gap, 2, so it is rejected.
                    if (spaceBetweenTokens <= allowedGap &&
                        (shortMatchIndices.first()..shortMatchIndices.last()).count() - shortMatchIndices.size + spaceBetweenTokens <= allowedGap
                    ) {
                        val rangeIndices = (shortSentence.start until shortSentence.end).toList()
                        // Block-relative indices map to corpus indices through the block's start,
                        // and negative entries are dropped.
                        val corpusMatchIndices = short.matchedIndices().filter { n -> n >= 0 }.map { x -> rangeIndices[x] }
                        shortBlockFinder.matchedIndices = corpusMatchIndices
                        shortContinuation = rangeIndices[shortLocation]
                        break@outerloop
                    }
                }
            }
            val shortLocation = shortContinuation ?: -1
            findRecord["checkedShortBlocks"] = shortSentences.toString()
            if (shortLocation > -1) {
                // The short-block position and its matches are shifted by seven into allTokens
                // coordinates. They are merged with the main match up to that position before the
                // rewind and effect checks.
                val potentialShortPosition = contextTokens.size + shortLocation
                val forwardList = matchedIndices.toMutableSet()
                val shortToForwardList = shortBlockFinder.matchedIndices.map { x -> contextTokens.size + x }
                forwardList.addAll(shortToForwardList)
                val forwardMatches = forwardList.filter { n -> n <= potentialShortPosition }.toList().sorted()

                if (rewindHappened(forwardMatches, matchingTokens)) {
                    findRecord["blockedBackwardsShortBlock"] = true
                    jumpFits = false
                } else {
                    if (effectsBetween(forwardMatches).isEmpty()) {
                        findRecord["short"] = potentialShortPosition
                        setCurrentLocation(callback, potentialShortPosition, forwardMatches)
                        jumpFits = true
                    } else {
                        findRecord["invalidShort"] = shortLocation
                    }
                }
            } else {
                findRecord["invalidShort"] = shortLocation
            }

            if (jumpFits) {
                return
            }
            // Final retry for a bad first-pass match. With sub = size - offset, search repeats in
            // GLOBAL scope on the tokens from index sub on; for example, 7 tokens with offset 4
            // give sub 3 and the last four tokens.
            val sub = matchingTokens.size - matchOffset
            if (globalMatchingTokens == null &&
                badMatch &&
                sub > 1) {
                debugInfo["match2"] = matchDetail
                debugInfo["find2"] = findRecord
                searchScope = SearchScope.GLOBAL
                search(
                    matchingTokens.subList(
                        sub,
                        matchingTokens.size), matchingTokens, callback)
                return
            }
        }
    }

    /**
     * Decides whether the matched indices would take the position back over words already in
     * history. Windows under four tokens, no matches, or a last match inside the context return
     * false. From each history start it greedily assigns history words, in order, to
     * matchingTokens and keeps the run with the most assignments, a later start winning ties. It
     * then applies a fallback for a weak run, or walks the window backwards looking for a token
     * assigned to an earlier location.
     */
    fun rewindHappened(forwardMatches: List<Int>, matchingTokens: List<String>): Boolean {
        if (matchingTokens.size < 3.5) {
            return false
        }
        if (forwardMatches.isEmpty()) {
            return false
        }
        val lastMatch = forwardMatches.last()
        if (lastMatch < contextTokens.size) {
            return false
        }
        val history = (locationHistory ?: emptyList<Int>()).filter { it >= contextTokens.size }

        // Finds the history run that assigns the most tokens in order
        var bestAssignment: MutableList<Int> = MutableList(matchingTokens.size) { Int.MAX_VALUE }
        var bestCount = 0
        // Stops once the remaining history entries cannot beat bestCount.
        for (start in 0..history.lastIndex) {
            if (history.size - start < bestCount) {
                break
            }
            val assignment = MutableList(matchingTokens.size) { Int.MAX_VALUE }
            var tokenIndex = 0
            var count = 0
            for (historyIndex in start..history.lastIndex) {
                if (tokenIndex > matchingTokens.lastIndex) {
                    break
                }
                val location = history[historyIndex]
                val word = allTokens[location]
                for (candidate in tokenIndex..matchingTokens.lastIndex) {
                    if (matchingTokens[candidate] == word) {
                        assignment[candidate] = location
                        tokenIndex = candidate + 1
                        count++
                        break
                    }
                }
            }
            if (count >= bestCount) {
                bestAssignment = assignment
                bestCount = count
            }
        }

        // A weak run has fewer than max(half the history, 2) assignments; for example, 3 of 8 is
        // weak, and empty history always lands here. Then only the last matched word is checked.
        // It counts as a rewind when it was in lastTokens, its last position in the window lies
        // before size - max(1, history.size), and history left it unassigned or assigned it before
        // lastMatch.
        if (bestCount < max(history.size * 0.5, 2.0)) {
            val lastWord = allTokens[forwardMatches.last()]
            if (lastTokens.contains(lastWord)) {
                val lastIndexOf = matchingTokens.lastIndexOf(lastWord)
                if (lastIndexOf >= 0 && lastIndexOf < matchingTokens.size - max(1, history.size)) {
                    val assigned = bestAssignment[lastIndexOf]
                    if (assigned == Int.MAX_VALUE || assigned < lastMatch) {
                        return true
                    }
                }
            }
            return false
        }

        // Pairs window tokens from the end with matches from the end. At each equal pair, any
        // token from this one on that is assigned to an earlier location means a rewind. The
        // exception is the index directly before it holding the same word.
        var matchPosition = forwardMatches.lastIndex
        for (tokenIndex in matchingTokens.lastIndex downTo 0) {
            if (matchPosition < 0) {
                break
            }
            val token = matchingTokens[tokenIndex]
            val location = forwardMatches[matchPosition]
            val word = allTokens[location]
            if (token == word) {
                val laterAssignments = bestAssignment.subList(tokenIndex, bestAssignment.size)
                if (laterAssignments.any { it < location && (it < location - 1 || word != allTokens[it]) }) {
                    return true
                }
                matchPosition--
            }
        }
        return false
    }

    /**
     * Runs one round. It takes at most the last 80 characters of input, builds the token window,
     * searches, and records the outcome as timed segments in outputTracker. callback receives each
     * corpus index search accepts, and the last one becomes place, or -1 if none. It returns
     * debugInfo, the same map that the next call clears.
     */
    fun processInput(
        input: String,
        searchScope: SearchScope?,
        candidateContinuity: Double,
        callback: (Int) -> Unit,
    ): LinkedHashMap<String, Any?> {
        debugInfo.clear()
        val desiredMaxLength = min(80, input.length)
        val focusOffset = input.length - desiredMaxLength
        val focusWindow = input.substring(maxOf(0, focusOffset))
        // Splitting on whitespace can yield empty strings at the edges, and the filter drops them.
        var tokenizedInput: List<String> = focusWindow.split(Regex("\\s+"))
        tokenizedInput = tokenizedInput.filter { !it.isBlank() }
        if (searchScope != null) {
            this.searchScope = searchScope
        }

        // Process the input queue
        val inputList = mutableListOf<String>()

        when (searchMode) {
            SearchMode.CORPUS -> {
                // CORPUS mode marks cut input with a single "..." token instead of the context
                // tokens, so only untrimmed input carries the context prefix.
                inputList.addAll(if (focusOffset > 0) listOf("...") else contextTokens)
            }
            else -> {
                // Other modes add the context prefix only while there is no location past the
                // context.
                if ((latestLocation() ?: -1) - contextTokens.size <= -1) {
                    inputList.addAll(contextTokens)
                }
            }
        }

        // At most corpusTokens.size input tokens are taken, counted from the start of the window.
        inputList.addAll(tokenizedInput.subList(0, min(tokenizedInput.size, corpusTokens.size)))
        debugInfo["input"] = inputList.joinToString(" ")
        debugInfo["match"] = mutableMapOf<String, Any?>()
        var place = -1
        // Only the last seven entries (the latest words) are searched and remembered as lastTokens.
        val tokens = inputList.subList(max(0, inputList.size - 7), inputList.size)
        // For example, untrimmed "a b c" in CORPUS mode gives "0" to "6" followed by a, b, c, and
        // the searched window 3, 4, 5, 6, a, b, c.
        search(tokens, null) { newIndex ->
            place = newIndex
            callback(newIndex)
        }
        lastTokens = tokens

        // Do spans & output
        val find = debugInfo["find"] as? Map<*, *>
        // isJump is true only when the last search pass recorded a "jump" entry.
        val isJump = find?.get("jump") != null
        val outputTracker = outputTracker
        val corpusWords = outputTracker.tokens
        val segments = outputTracker.segments
        // The segment word is the tracker's token at place, else the newest input token, else an
        // empty string.
        val word = if (place > -1) {
            corpusWords[place]
        } else if (tokens.isNotEmpty()) {
            tokens.last()
        } else {
            ""
        }

        fun addSpan(index: Int, word: String, candidateContinuity: Double) {
            segments.add(TimedSegment(index, word, candidateContinuity))
        }

        // Add new span(s)
        if (place > -1 && segments.isNotEmpty()) {
            // After a jump, trailing unassigned segments (index -1) are matched backwards against
            // the tracker tokens before place. Each segment whose word fits is given that index,
            // and the first already-assigned segment stops the walk.
            if (isJump) {
                // Start processing unassigned spans from largest to smallest
                var newIndex = place - 1
                var oldIndex = segments.size - 1
                while (newIndex >= 0 && oldIndex >= 0) {
                    if (segments[oldIndex].index != -1) {
                        break
                    }
                    if (segments[oldIndex].word == corpusWords[newIndex]) {
                        segments[oldIndex] = TimedSegment(newIndex, corpusWords[newIndex], segments[oldIndex].continuity)
                        newIndex -= 1
                    }
                    oldIndex -= 1
                }
            } else {
                var lastAssignedAsr = segments.findLast { it.index > -1 }
                // If no segment has an index yet and place is 1 to 4, a segment for index 0 is
                // added with the first segment's continuity, so the gap before place can be
                // filled.
                if (lastAssignedAsr == null && segments.isNotEmpty()) {
                    if (place in 1..4) {
                        val first = segments.first()
                        lastAssignedAsr = TimedSegment(0, corpusWords.first(), first.continuity)
                        segments.add(lastAssignedAsr)
                    }
                }
                // Indices skipped between the last assigned segment and place get their own
                // segments. For example, last 10 and place 13 add 11 and 12, and 13 is added
                // below.
                lastAssignedAsr?.let { unmatched ->
                    val skipAmount = place - unmatched.index
                    if (skipAmount > 1) {
                        for (i in unmatched.index + 1 until unmatched.index + skipAmount) {
                            addSpan(i, corpusWords[i], candidateContinuity)
                        }
                    }
                }
            }
        }
        // A segment is always appended, with index -1 when nothing was accepted.
        addSpan(place, word, candidateContinuity)

        // Write output
        debugInfo["output"] = place
        // Reported while blocks exist but none is active, which includes after search leaves the
        // block at its end.
        if (textBlockRanges.isNotEmpty() && textBlockIndex == null) {
            debugInfo["textBlockEnd"] = true
        }
        return debugInfo
    }

    /**
     * Current position as an allTokens index, or null when the history is absent or empty.
     */
    fun latestLocation(): Int? {
        return locationHistory?.lastOrNull()
    }

    /**
     * Activates the first text block and places the position at allTokens index 6 + start, one
     * corpus token before the block; start 10 gives 16, which is corpus index 9. The callback is a
     * no-op. It throws when no blocks exist. It also throws when the position then differs from
     * the latest location, as when the latest is 17 or 18 and the move is ignored as a small step
     * back; for start 0 this check is skipped.
     */
    fun setTextBlock() {
        // Moves to the start of the first text block
        if (textBlockRanges.size <= 0) {
            throw Exception("textBlockIndex: 0 out of boundary")
        }
        textBlockIndex = 0
        val bookSentenceRange = textBlockRanges[0]
        val startIndex = bookSentenceRange.start
        val newApproxLocation = contextTokens.lastIndex + startIndex

        setCurrentLocation({
            },
            newApproxLocation,
            listOf(newApproxLocation))

        if (newApproxLocation > contextTokens.lastIndex) {
            if (newApproxLocation != latestLocation()) {
                throw Exception("setTextBlock at location: ${newApproxLocation - contextTokens.size}, but lastLocation is ${latestLocation()?.let { (it - contextTokens.size).toString() } ?: "null"}")
            }
        }
    }

    /**
     * Returns the effect ranges lying between the current location and each forward match, walking
     * consecutive pairs and ignoring matches at or behind the location. A range is collected when
     * its start and end both fall in previous + 1 to current, in corpus coordinates, with start
     * before end. For example, location 17 and match 22 give corpus 11 to 15, so an effect 12..14
     * is found and 9..12 is not.
     */
    fun effectsBetween(outMatches: List<Int>): Set<EffectRange> {
        val lastLocation = latestLocation() ?: (contextTokens.size - 1)
        val betterMatches = mutableListOf<Int>()
        for (match in outMatches) {
            if (match > lastLocation) {
                betterMatches.add(match)
            }
        }
        if (betterMatches.isEmpty()) {
            return emptySet()
        }
        val matches = mutableSetOf<EffectRange>()
        var effectStartIndex = lastLocation - contextTokens.size
        // Collects the effects that lie between consecutive locations
        for (match in betterMatches) {
            val effectEndIndex = match - contextTokens.size
            val range = IntRange(effectStartIndex + 1, effectEndIndex)
            val found = mutableListOf<EffectRange>()
            var start = range.first
            while (start < range.last) {
                val endRanges: Set<Int> = effectRangeMap[start] ?: emptySet()
                for (end in range.first + 1..range.last) {
                    if (endRanges.contains(end)) {
                        found.add(EffectRange(start, end))
                    }
                }
                start++
            }
            matches.addAll(found)
            effectStartIndex = effectEndIndex
        }
        return matches
    }

    /**
     * Words at the given allTokens indices, dropping one-character tokens, which removes the
     * context placeholders. A null list yields an empty list.
     */
    fun wordsAt(indices: List<Int>?): List<String> {
        if (indices == null) {
            return emptyList()
        }
        return indices.asSequence()
            .map { allTokens[it] }
            .filter { it.length > 1 }
            .toList()
    }
}
