package ids

/** Ids of view search agents; each agent takes the next one. */
object AgentIdCounter {
    @JvmField
    var nextId = 0
}
