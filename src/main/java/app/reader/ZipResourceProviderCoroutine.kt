package app.reader

import app.zip.ZipResourceProviderOptions
import com.telnetro.core.io.RandomAccessDataSource

private class ZipResourceProviderCoroutine (
    val owner: NativeReadingSystemEngine,
    val randomAccessDataSource: RandomAccessDataSource,
    val zipResourceProviderOptions: ZipResourceProviderOptions?,
) {
    suspend operator fun invoke() : Any? {
        // The stored source and options are used only when this is invoked; no options means the
        // defaults.
        return owner.createZipResourceProvider(randomAccessDataSource, zipResourceProviderOptions ?: ZipResourceProviderOptions())
    }
}
