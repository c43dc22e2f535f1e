/*
 * Builds a new map from each PublicationType's value string to that type on every call.
 */
package app.publication2

public object FormatLookup : () -> Map<String, PublicationType> {

  override fun invoke(): Map<String, PublicationType> {
    val map = HashMap<String, PublicationType>()
    for (f in PublicationType.values()) {
      map[f.value] = f
    }
    return map
  }
}
