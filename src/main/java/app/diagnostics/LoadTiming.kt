package app.diagnostics

/** When the publication load being timed started (epoch ms); 0 while none is timed. */
object LoadTiming {
    var loadStartTimeMs = 0L
}
