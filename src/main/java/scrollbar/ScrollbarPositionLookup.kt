/*
 * Builds a fresh map from each ScrollRendererScrollbarPosition value string to its constant on
 * every call. If two constants share a value, the later one in declaration order wins.
 */
package scrollbar

import com.telnetro.readingsystem.renderer.ScrollRendererScrollbarPosition

object ScrollbarPositionLookup : () -> HashMap<String, ScrollRendererScrollbarPosition> {
  override fun invoke(): HashMap<String, ScrollRendererScrollbarPosition> {
    val map = hashMapOf<String, ScrollRendererScrollbarPosition>()

    for (item in ScrollRendererScrollbarPosition.values()) {
      map[item.value] = item
    }

    return map
  }
}
