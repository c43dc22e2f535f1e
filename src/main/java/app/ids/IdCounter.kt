package app.ids

/**
 * Ids of the timelines created over loaded publications. One counter for all of them, so the
 * progress notifications and pending callbacks keyed by it never mix two timelines.
 */
object IdCounter {
    var nextId = 0
}
