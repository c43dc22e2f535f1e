package app.model2

import android.support.v4.media.session.l_2
import app.scene.EffectRange
import app.scene.SearchMode
import common.CommonHelpers
import rpc.CallExecutor
import rpc.ChannelLogger
import rpc.ProxyDetector
import rpc.ScheduledExecutor
import rpc.ServiceConfigParser
import tasks.TaskExecutor

/**
 * Shared holder whose slots are read according to [kind]:
 * 0 builds an [AnalyticsValue], 1 tracks short effect blocks of a corpus,
 * 2 describes resolver arguments.
 */
class TokenBuilder {
    /**
     * Selects which constructor filled the slots and how they are read: 0 by build(), 1 by
     * refreshShortBlocks(), 2 by toString().
     */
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

    /**
     * All slots start null and number starts at 0, so build() fails until registrationStatus,
     * expiresInSecs and tokenCreationEpochInSecs are set.
     */
    constructor() {
        this.kind = 0
    }

    constructor(
        defaultPort: Int?,
        proxyDetector: ProxyDetector?,
        syncContext: TaskExecutor?,
        serviceConfigParser: ServiceConfigParser?,
        scheduledExecutor: ScheduledExecutor?,
        channelLogger: ChannelLogger?,
        executor: CallExecutor?
    ) {
        this.kind = 2
        // A null port throws here, before proxyDetector is checked; the remaining arguments may be
        // null.
        this.number = defaultPort!!
        if (proxyDetector == null) {
            throw NullPointerException("proxyDetector not set")
        }
        this.value = proxyDetector
        this.source = syncContext
        this.scopes = serviceConfigParser
        this.extra = scheduledExecutor
        this.items = channelLogger
        this.mapping = executor
    }

    /**
     * A number of 0 counts as a missing registrationStatus. items and mapping must hold Long
     * values, e.g. "Missing required properties: registrationStatus expiresInSecs".
     */
    fun build(): AnalyticsValue {
        var string = if (this.number == 0) " registrationStatus" else ""
        if (this.items as Long? == null) {
            string = string + " expiresInSecs"
        }
        if (this.mapping as Long? == null) {
            string = CommonHelpers.concat(string, " tokenCreationEpochInSecs")
        }
        if (string.isEmpty()) {
            return AnalyticsValue(
                this.value as String?,
                this.number,
                this.source as String?,
                this.scopes as String?,
                this.items as Long?,
                this.mapping as Long?,
                this.extra as String?
            )
        }
        throw IllegalStateException("Missing required properties:" + string)
    }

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

    override fun toString(): String {
        return when (this.kind) {
            2 -> {
                val helper = l_2.G(this)
                helper.addString("defaultPort", this.number.toString())
                helper.add(this.value as ProxyDetector?, "proxyDetector")
                helper.add(this.source as TaskExecutor?, "syncContext")
                helper.add(this.scopes as ServiceConfigParser?, "serviceConfigParser")
                helper.add(this.extra as ScheduledExecutor?, "scheduledExecutorService")
                helper.add(this.items as ChannelLogger?, "channelLogger")
                helper.add(this.mapping as CallExecutor?, "executor")
                // overrideAuthority is always reported as null.
                helper.add(null, "overrideAuthority")
                helper.toString()
            }
            else -> super.toString()
        }
    }
}
