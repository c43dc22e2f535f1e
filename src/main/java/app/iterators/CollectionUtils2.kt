package app.iterators

/** Sizes a list to be filled from an iterable: its size where it is a collection, else the default. */
object CollectionUtils2 {
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
