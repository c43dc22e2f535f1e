/*
 * Builds key lookup tables for the reader's enum types. Each supplier maps every entry's key to
 * that entry. The companion holds one supplier per enum, and the variant number chooses which
 * enum.
 */
package app.reader.content

class LookupMapSupplier(val variant: Int) : () -> Map<*, *> {

    /**
     * A new HashMap is built on every call, and if two entries share a key the later entry wins.
     * Any variant outside 0 to 5, such as 6, yields the SyntheticSpreadBehavior table.
     */
    override fun invoke(): Map<*, *> {
        return when (variant) {
            0 -> {
                FetchNavigationItemReferencesAdapter
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
            1 -> {
                Layout
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
            2 -> {
                CodePageTable
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
            3 -> {
                PageSpreadSlot
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
            4 -> {
                HeaderTypeReference
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
            5 -> {
                ScriptedHint
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
            else -> {
                SyntheticSpreadBehavior
                    .entries
                    .associateByTo(HashMap()) { type -> type.key }
            }
        }
    }

    companion object {
        val contentSchemeLookup = LookupMapSupplier(0)
        val layoutLookup = LookupMapSupplier(1)
        val mediaTypeLookup = LookupMapSupplier(2)
        val pageSpreadLookup = LookupMapSupplier(3)
        val propertyLookup = LookupMapSupplier(4)
        val scriptedLookup = LookupMapSupplier(5)
        val syntheticSpreadLookup = LookupMapSupplier(6)
    }
}
