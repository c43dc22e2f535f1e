package app.digest

import java.security.MessageDigest

/** The SHA-1 digest of these bytes (an archive's signature is the hex of it). */
fun UByteArray.digest(): ByteArray = MessageDigest.getInstance("SHA-1").digest(asByteArray())
