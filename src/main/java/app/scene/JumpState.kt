package app.scene

/** Candidate locations for a jump away from [location]; confirmed once the queue exceeds [threshold]. */
class JumpState {
    val queue = ArrayList<Int>()
    var location = -1
    var window = 5
    var tolerance = 1
    var threshold = 1
}
