/*
 * Orders migrations by start version, then end version: 1→3 sorts before 2→3, which sorts before
 * 2→4.
 */
package app.work

class SchemaMigration(val from: String, val startVersion: Int, val endVersion: Int, val to: String) :
    Comparable<SchemaMigration> {

    override fun compareTo(other: SchemaMigration): Int {
        val verCompare = (startVersion - other.startVersion)
        if (verCompare == 0) return endVersion - other.endVersion
        return verCompare
    }
}
