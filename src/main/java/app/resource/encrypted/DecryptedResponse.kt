package app.resource.encrypted

import app.quabetec.QuabeTecEntry
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.EncryptionMethod
import resource.ResourceMetadata
import java.io.InputStream

/**
 * A response of an encrypted resource, read whole and decrypted on first use (decryption needs all
 * of it, so no ranges and no known decrypted size).
 */
internal class DecryptedResponse(
    val response: ResourceResponse,
    val encryptionMethod: EncryptionMethod,
    val quabeTecEntry: QuabeTecEntry
) : ResourceResponse {
    private val decrypted: ByteArray by lazy {
        encryptionMethod.decrypt(response.asBytes(), response.metadata, quabeTecEntry)
    }

    override val metadata: ResourceMetadata
        get() = response.metadata.copy(uncompressedSize = null)

    override fun asBytes(): ByteArray = decrypted

    override fun asInputStream(): InputStream = decrypted.inputStream()

    override fun abort() = response.abort()
}
