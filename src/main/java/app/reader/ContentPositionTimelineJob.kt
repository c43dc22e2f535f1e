package app.reader

/**
 * Captures positions and block so the suspend timeline call runs later.
 */
class ContentPositionTimelineJob(
    private val timelineController: TimelineController,
    private val positions: List<Any?>,
    private val block: (Any?) -> Any?
) {
    suspend operator fun invoke(): Any? {
        return timelineController.createContentPositionTimeline(positions, block)
    }
}
