package app.scene

/** Candidate locations for a step forward; a move is confirmed once the queue exceeds [threshold]. */
class MoveState {
    val queue = ArrayList<Int>()
    var tolerance = 1
    var threshold = 1
}
