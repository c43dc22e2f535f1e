/*
 * A no-argument property reference whose get returns the simple name of the receiver's runtime
 * class.
 */
package app.queue

import kotlin.jvm.internal.PropertyReference0

class ClassNameGetter(
    receiver: Any?,
    clazz: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : PropertyReference0(
    receiver,
    clazz,
    name,
    signature,
flags) {

    override fun get(): Any? {
        return receiver.javaClass.simpleName
    }
}
