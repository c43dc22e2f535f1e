package app.bytes

/** The bytes at [indices] as a new array (the standard slice gives a List). */
fun UByteArray.slice(indices: IntRange): UByteArray = copyOfRange(indices.first, indices.last + 1)
