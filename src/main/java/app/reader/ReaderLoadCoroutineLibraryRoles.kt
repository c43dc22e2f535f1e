package app.reader

// A buffering-pause step of ReaderLoadCoroutine.kt, as first written. Nothing calls it, and its receiver and action
// (PlaybackController, BufferingPauseAction, KindedWrapper) are not in the tree, so it stays out of the build
// (build-excludes.txt; README, "Left out").

import app.audio.BufferingPauseAction
import app.audio.PlaybackController
import app.common.KindedWrapper

suspend fun PlaybackController.runBufferingPause() {
    qb.C_2.g(KindedWrapper(Tb.a_2.b, 22), BufferingPauseAction(this, null))
}

