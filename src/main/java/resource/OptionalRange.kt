package resource

/** A byte range of a resource; a null end means the end of the resource. */
data class OptionalRange(val start: Long, val end: Long? = null)
