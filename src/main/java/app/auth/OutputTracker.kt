package app.auth

import app.scene.TimedSegment

/** The corpus words and the spoken words placed on them so far, in the order they were heard. */
class OutputTracker(val tokens: List<String>) {
    val segments = ArrayList<TimedSegment>()
}
