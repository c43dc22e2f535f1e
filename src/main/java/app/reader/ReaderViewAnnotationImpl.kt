package app.reader

import locator.SimpleLocatorData
import app.helpers.AppUtils
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationDestroyedException

class ReaderViewAnnotationImpl(
    @JvmField val locator: SimpleLocatorData,
    @JvmField val ownerId: Int,
    @JvmField val optionsListener: (ReaderViewAnnotationOptions?, Int) -> Unit
) : ReaderViewAnnotation {
    /**
     * Every instance takes the next value of the shared AppUtils.baseCount counter, and the
     * listener receives this value.
     */
    @JvmField val serialNumber: Int = AppUtils.baseCount++
    @JvmField var destroyed: Boolean = false
    @JvmField var intersectsVisibleRange: Boolean = false
    @JvmField var customData: Any? = null
    @JvmField var options: ReaderViewAnnotationOptions? = null

    override fun getCustomData(): Any? = customData

    override fun getDestroyed(): Boolean = destroyed

    override fun getIntersectsVisibleRange(): Boolean = intersectsVisibleRange

    override fun getLocator(): SimpleLocatorData = locator

    override fun getOptions(): ReaderViewAnnotationOptions? = options

    override fun setCustomData(customData: Any?) {
        this.customData = customData
    }

    @Throws(ViewAnnotationDestroyedException::class)
    override fun setOptions(options: ReaderViewAnnotationOptions?) {
        // Once destroyed, any options change is refused, even an unchanged value.
        if (destroyed) {
            throw ViewAnnotationDestroyedException()
        }

        // The listener fires only when the new options are not equal to the current ones.
        if (this.options != options) {
            this.options = options
            optionsListener(options, serialNumber)
        }
    }
}
