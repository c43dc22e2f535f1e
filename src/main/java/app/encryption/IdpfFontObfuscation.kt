package app.encryption

import app.quabetec.QuabeTecEntry
import com.telnetro.readingsystem.base.EncryptionMethod
import java.security.MessageDigest
import resource.ResourceMetadata
import kotlin.experimental.xor
import kotlin.math.min

class IdpfFontObfuscation(val uniqueIdentifier: String) : EncryptionMethod {

    override val name: String
        get() = "http://www.idpf.org/2008/embedding"

    // XORs the leading bytes with a digest of the whitespace-free unique identifier
    override fun decrypt(
        encryptedBytes: ByteArray,
        encryptedResourceMetadata: ResourceMetadata,
        quabeTecEntry: QuabeTecEntry?
    ): ByteArray {
        // Only space, tab, CR and LF are stripped, so other Unicode whitespace stays part of the
        // hashed identifier.
        val whitespace = arrayOf(' ', '\t', '\r', '\n').toSet()
        val uniqueIdentifierTrimmed =
            uniqueIdentifier.filter { char -> char !in whitespace }
        val uniqueIdentifierTrimmedBytes = uniqueIdentifierTrimmed.toByteArray(Charsets.UTF_8)
        val sha1Hash = MessageDigest.getInstance("SHA-1").digest(
            uniqueIdentifierTrimmedBytes
        )
        // Only the first 1040 bytes are XORed, and endIndex takes the minimum, so an input shorter
        // than that is XORed in full.
        val modulusPrefixLength = 1040

        var obfuscated = byteArrayOf()
        val endIndex = min(modulusPrefixLength, encryptedBytes.size)
        for (index in 0 until endIndex) {
            // The 20-byte digest repeats as the key, so index 25 uses digest byte 5.
            val xorModulus = index % sha1Hash.size
            val byteToXor = sha1Hash[xorModulus]
            val xored = encryptedBytes[index].xor(byteToXor)
            obfuscated += xored
        }

        // Copy the remaining bytes
        if (endIndex < encryptedBytes.size) {
            obfuscated += encryptedBytes.copyOfRange(endIndex, encryptedBytes.size)
        }

        return obfuscated
    }
}
