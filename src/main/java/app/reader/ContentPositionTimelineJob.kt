/*
 * Holds the arguments for one content position timeline request and hands them to the controller
 * when invoked.
 */
package app.reader

internal class ContentPositionTimelineJob(
    private val timelineController: PdfReaderPublicationImpl,
    private val positions: List<com.telnetro.readingsystem.base.ReaderDocument>,
    private val block: ((Double) -> Unit)?
) {
    suspend operator fun invoke(): Any? {
        return timelineController.createContentPositionTimeline(positions, block)
    }
}
