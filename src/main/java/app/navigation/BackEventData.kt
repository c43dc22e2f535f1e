/*
 * Copies touch position, progress and swipe edge out of a platform BackEvent through BackEventApi
 * when constructed, so the values stay readable afterward. toString prints all four under a
 * BackEventCompat label.
 */
package app.navigation

import android.window.BackEvent

class BackEventData(backEvent: BackEvent) {
    private val touchX = BackEventApi.touchX(backEvent)
    private val touchY = BackEventApi.touchY(backEvent)
    private val progress = BackEventApi.progress(backEvent)
    private val swipeEdge = BackEventApi.swipeEdge(backEvent)

    override fun toString(): String {
        return "BackEventCompat{"  +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                '}'
    }
}
