package app.model2

import app.scene.EffectRange
import app.scene.SearchMode

/**
 * Shared holder whose slots are read according to [kind]: 1 tracks short effect blocks of a
 * corpus. (Kinds 0 and 2, a Firebase installation token and gRPC resolver arguments, served only
 * those libraries' internals and are not built.)
 */
class TokenBuilder {
    /** Selects which constructor filled the slots: 1 by refreshShortBlocks(). */
    val kind: Int
    var number = 0
    var value: Any? = null
    var source: Any? = null
    var scopes: Any? = null
    var extra: Any? = null
    var items: Any? = null
    var mapping: Any? = null

    constructor(corpus: List<*>, effectRanges: List<EffectRange>, ranges: List<EffectRange>, mode: SearchMode) {
        this.kind = 1
        this.value = corpus
        this.source = mode
        // Window for refreshShortBlocks(): a short range is kept only if it starts at most this
        // many positions past the anchor.
        this.number = 3
        this.scopes = LinkedHashSet<EffectRange>()
        this.extra = emptyList<Any>()
        this.items = LinkedHashSet<EffectRange>()
        // Ranges keyed by their end position
        this.mapping = ranges.associateBy { it.end }
        for (effectRange in effectRanges) {
            // Only ranges spanning at most 3 positions count as short blocks, e.g. (4, 7) is kept
            // and (4, 8) is not.
            if (effectRange.end - effectRange.start <= 3) {
                (this.items as LinkedHashSet<EffectRange>).add(effectRange)
            }
        }
    }

    /** Kind 1 slots under the names SearchNavigator and ReadService read them by. */
    @Suppress("UNCHECKED_CAST")
    val tokens: List<String> get() = value as List<String>
    var tolerance: Int
        get() = number
        set(v) { number = v }
    @Suppress("UNCHECKED_CAST")
    val shortBlocks: LinkedHashSet<EffectRange> get() = scopes as LinkedHashSet<EffectRange>
    @Suppress("UNCHECKED_CAST")
    var matchedIndices: List<Int>
        get() = extra as List<Int>
        set(v) { extra = v }

    fun moveTo(anchorStart: Int) = refreshShortBlocks(anchorStart)

    fun refreshShortBlocks(anchorStart: Int) {
        // Only valid on kind 1 holders; on other kinds these casts fail.
        val scopes = this.scopes as LinkedHashSet<EffectRange>
        scopes.clear()
        for (effectRange in this.items as LinkedHashSet<EffectRange>) {
            // With anchorStart 5 and number 3, a range is kept when end > 6 and start <= 8.
            if (effectRange.end > anchorStart + 1) {
                if (effectRange.start <= this.number + anchorStart) {
                    scopes.add(effectRange)
                }
            }
        }
        // In CORPUS mode a new block is added only when anchorStart is -1, which starts it at
        // position 0.
        if (this.source as SearchMode? != SearchMode.CORPUS || anchorStart == -1) {
            val next = anchorStart + 1
            val corpus = this.value as List<*>
            val block: EffectRange?
            if (next < corpus.size && next >= 0) {
                // The block stops early at a range end or at the end of the corpus
                var end = (if (next > 0) 4 else 3) + next
                // With next 0 the block spans at most 3 positions, otherwise at most 4, e.g. next
                // 5 gives end 9, or 7 in a corpus of size 7.
                var index = next
                while (true) {
                    if (index >= end) {
                        break
                    }
                    // A range ending exactly at next yields an empty block (next, next).
                    if ((this.mapping as LinkedHashMap<Int, EffectRange>)[index] != null || index >= corpus.size) {
                        end = index
                        break
                    }
                    index++
                }
                block = EffectRange(next, end)
            } else {
                block = null
            }
            if (block != null) {
                scopes.add(block)
            }
        }
    }
}
