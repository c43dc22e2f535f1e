/*
 * Static set of the integers 7 and 20, built once when the class loads.
 */
package app.status;

import kotlin.collections.ArraysKt;

import java.util.Set;

public abstract class StatusCodes {
    public static final Set codes;

    static {
        codes = ArraysKt.toSet(new Integer[]{7, 20});
    }
}
