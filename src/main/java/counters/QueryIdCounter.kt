package counters

/** Ids of in-book search queries; each query takes the next one. */
object QueryIdCounter {
    @JvmField
    var nextId = 0
}
