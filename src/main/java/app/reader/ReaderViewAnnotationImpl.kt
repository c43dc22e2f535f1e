/*
 * Holds an annotation's locator and options, reports each real change of options to the listener
 * together with the instance's serial number, and refuses changes once the annotation is
 * destroyed.
 */
package app.reader

import locator.SimpleLocatorData
import parsing.LocatorParser
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationDestroyedException

class ReaderViewAnnotationImpl(
    override val locator: SimpleLocatorData,
    @JvmField val ownerId: Int,
    @JvmField val optionsListener: (ReaderViewAnnotationOptions?, Int) -> Unit
) : ReaderViewAnnotation {
    /**
     * Every instance takes the next value of the shared LocatorParser.idCounter, and the
     * listener receives this value.
     */
    @JvmField val serialNumber: Int = LocatorParser.idCounter++
    override var destroyed: Boolean = false
    override var intersectsVisibleRange: Boolean = false
    override var customData: Any? = null

    override var options: ReaderViewAnnotationOptions? = null
        @Throws(ViewAnnotationDestroyedException::class)
        set(options) {
            // The destroyed check comes first, so even assigning the current value throws after
            // destruction.
            if (destroyed) {
                throw ViewAnnotationDestroyedException()
            }

            // Equality decides, so assigning an equal value does not call the listener.
            if (field != options) {
                field = options
                optionsListener(options, serialNumber)
            }
        }
}
