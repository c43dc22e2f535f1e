package com.telnetro.readingsystem.base

import resource.ResourceMetadata
import app.quabetec.QuabeTecEntry

/**
 * An implementation of an EncryptionMethod that is used to decrypt
 * content in a publication.
 */
interface EncryptionMethod {
    /**
     * The name of this encryption method, linking it to a specific algorithm.
     */
    val name: String

    /**
     *   Decrypts the provided ByteArray
     *
     * @param encryptedBytes the bytes to be decrypted
     * @param encryptedResourceMetadata the metadata of the encrypted resource
     * @param quabeTecEntry the xml encryption entry about the encrypted resource, if available
     *
     *
     * @return the decrypted byte array
     */
    fun decrypt(
        encryptedBytes: ByteArray,
        encryptedResourceMetadata: ResourceMetadata,
        quabeTecEntry: QuabeTecEntry?
    ): ByteArray
}
