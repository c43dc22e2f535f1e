/*
 * Applies one speech recognition result to the scene tracker held in the session's descriptor.
 * update clears the diagnostics map and may stop early when a scene reset is pending and the text
 * is long. It then scores the active scene and, only if that yields nothing, every other scene,
 * collecting per-scene values into four maps. The scored scenes are sorted and the first becomes
 * the active scene. Every other scene has its tracking state cleared, and the switch callback
 * receives the chosen name and score.
 */
package app.prinetix

import app.callbacks3.SwitchedLambda
import app.scene.MapLookupFunction
import app.scene.ReadResultMapper
import app.scene.SearchNavigator
import app.scene.SearchScope
import billing2.MethodDescriptor
import com.zenvovio.keenasr.KASRResult
import receivers.ReceiverState

class AsrSceneUpdate(
    private val result: KASRResult?,
    private val session: ReceiverState,
) {
    fun update() {
        // A null result is treated as empty text.
        val text = result?.cleanText ?: ""

        val state = session.descriptor as MethodDescriptor
        val switchCallback = SwitchedLambda(session, 10)

        val textBlockEnds = linkedMapOf<String, Any>()
        val matchRates = linkedMapOf<String, Any>()
        val matchCounts = linkedMapOf<String, Any>()
        val allScores = linkedMapOf<String, Any>()
        val diagnostics = state.serviceName as LinkedHashMap<String, Any>
        // Cleared first so the diagnostics only ever describe this update.
        diagnostics.clear()

        if (state.sampledToLocalTracing) {
            state.sampledToLocalTracing = false
            state.responseMarshaller = null
            // With a reset pending, the flag and active scene are cleared either way; text of more
            // than five tokens, such as six, is recorded as an error and ends the update, while
            // five or fewer continue with no active scene.
            if (state.tokenize(text).size > 5) {
                diagnostics["ERROR"] = "ASR should reset for new scene."
                diagnostics["asrString"] = text
                return
            }
        }

        val activeSceneName = state.responseMarshaller as String?
        val scenes = state.requestMarshaller as LinkedHashMap<String, SearchNavigator>

        // Match in active scene first
        if (activeSceneName != null) {
            val activeScene = scenes[activeSceneName]
            if (activeScene != null) {
                MethodDescriptor.putMatchData(
                    state,
                    textBlockEnds, matchRates, matchCounts, allScores,
                    activeScene, activeSceneName, text, null
                )
            }
        }

        // If no match, try other scenes
        if (allScores.isEmpty()) {
            for ((sceneName, scene) in scenes) {
                // This skips the scene already tried; when no scene was active, nothing is skipped
                // and the scope passed is null.
                if (sceneName == state.responseMarshaller as String?) continue
                val scope = if (activeSceneName != null) SearchScope.GLOBAL else null
                MethodDescriptor.putMatchData(
                    state,
                    textBlockEnds, matchRates, matchCounts, allScores,
                    scene, sceneName, text, scope
                )
            }
        }

        val extractors = arrayOf<Function1<*, *>>(
            MapLookupFunction(textBlockEnds as LinkedHashMap<Any?, Any?>, 0),
            MapLookupFunction(matchRates as LinkedHashMap<Any?, Any?>, 1),
            MapLookupFunction(matchCounts as LinkedHashMap<Any?, Any?>, 2),
            ReadResultMapper(0)
        )

        // Rank all matched scenes and take the best one
        @Suppress("UNCHECKED_CAST")
        val selectors = extractors as Array<(Pair<String, Any>) -> Comparable<*>?>
        // compareBy applies the selectors in order, so later ones only break ties, and it places
        // null keys first; the smallest entry is taken.
        val pair = allScores.toList().sortedWith(compareBy(*selectors)).firstOrNull()

        val bestSceneName: String
        val bestScore: Int
        if (pair != null) {
            bestScore = (pair.second as Number).toInt()
            bestSceneName = pair.first
        } else {
            bestSceneName = ""
            // An empty name with -1 means nothing matched, so the block below is skipped, while a
            // score of 0 still counts as a match.
            bestScore = -1
        }

        if (bestScore > -1) {
            state.responseMarshaller = bestSceneName
            // Reset content and tracking states in all other scenes
            for ((name, item) in scenes) {
                if (name == bestSceneName) continue

                item.locationHistory = null
                item.badMatchCount = 0
                item.searchScope = SearchScope.LOCAL

                with(item.jumpState) {
                    queue.clear()
                    location = -1
                    threshold = 1
                }

                with(item.moveDetector) {
                    queue.clear()
                    threshold = 1
                }

                item.shortBlockFinder.shortBlocks.clear()

                if (item.textBlockRanges.isNotEmpty()) {
                    // setTextBlock is called only for scenes that have block ranges.
                    item.setTextBlock()
                }
            }

            // The callback runs only after all other scenes are reset.
            switchCallback(bestSceneName, bestScore)
        }
    }
}
