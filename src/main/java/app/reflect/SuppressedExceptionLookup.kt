package app.reflect

import java.lang.reflect.Method

/**
 * Finds Throwable.addSuppressed(Throwable) by reflection. getSuppressed is searched for as well,
 * but the result is not kept.
 */
object SuppressedExceptionLookup {
    @JvmField
    val addSuppressed: Method?

    init {
        val methods = Throwable::class.java.methods
        // Null when Throwable exposes no public addSuppressed taking exactly one Throwable, so
        // callers must check before invoking.
        addSuppressed = methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.singleOrNull() == Throwable::class.java
        }
        methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
}
