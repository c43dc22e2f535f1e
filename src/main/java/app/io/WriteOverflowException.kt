/*
 * An IOException whose message depends on the constructor used: a plain message, a fixed
 * out-of-space text for writes to a flat byte array (with or without a suffix and cause), a
 * wrapped cause, or a file pair with a reason.
 */
package app.io

import java.io.File
import java.io.IOException

class WriteOverflowException : IOException {

    constructor(message: String?) : super(message)

    constructor(message: String, cause: IndexOutOfBoundsException?, variant: Int) : super("CodedOutputStream was writing to a flat byte array and ran out of space.: $message", cause)

    constructor(cause: IndexOutOfBoundsException?) : super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause)

    constructor(cause: Throwable?) : super(cause)

    /**
     * For example, file a.txt with other null and reason "busy" gives the message "a.txt: busy".
     */
    constructor(file: File, other: File?, reason: String?) : super(buildMessage(file, other, reason))

    companion object {
        // Formats as "file -> other: reason", leaving out the parts that are null.
        private fun buildMessage(file: File, other: File?, reason: String?): String {
            val builder = StringBuilder(file.toString())
            if (other != null) {
                builder.append(" -> $other")
            }
            if (reason != null) {
                builder.append(": $reason")
            }
            return builder.toString()
        }
    }
}
