/*
 * Holds the saved locals and label of a suspended createZipResourceProvider call so that the call
 * can be resumed with a result.
 */
package app.reader

import app.zip.ZipResourceProviderOptions
import com.telnetro.core.io.RandomAccessDataSource
import kotlin.jvm.internal.Ref

/**
 * Continuation state of [EpubLoader.createZipResourceProvider]; resuming stores the result, flags the label
 * and re-enters the function.
 */
private class ZipResourceProviderContinuation (
    private val owner: EpubLoader,
    private var loader: EpubLoader? = null,
    private var randomAccessDataSource: RandomAccessDataSource? = null,
    private var zipResourceProviderOptions: ZipResourceProviderOptions? = null,
    private var objectRef: Ref.ObjectRef<Any?>? = null,
    private var result: Any? = null,
    private var label: Int = 0,
) {
    suspend fun invokeSuspend(param: Any?): Any? {
        result = param
        // Or-ing Int.MIN_VALUE sets only the sign bit and keeps the step number in the lower bits.
        label = label or Int.MIN_VALUE
        // Null arguments are passed when resuming.
        return owner.createZipResourceProvider(null, null)
    }
}
