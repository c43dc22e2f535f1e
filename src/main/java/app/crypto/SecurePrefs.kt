/*
 * Persists license data in app-private shared preferences as AES/CBC-encrypted, Base64-encoded
 * JSON under a single key. save writes a compact JSON object with short field names, encrypts it
 * with a PBKDF2-derived key and an IV taken from EncodedStrings, and stores the text. load
 * reverses those steps and passes the parsed tree to LicenseDataParser. Both methods reach storage
 * through getPreferences, which caches the instance in prefs. Failures while decrypting or parsing
 * make load return null instead of throwing.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.bridge2.MessageSerializer
import app.config.RemoteConfigParser
import app.license.LicenseData
import app.parsing.LicenseDataParser
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.StringWriter
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class SecurePrefs(appContext: Context, parser: RemoteConfigParser) {

    /**
     * Keeping the application context instead of the given one avoids holding a short-lived
     * context, such as an Activity, for this object's lifetime.
     */
    val appContext: Context = appContext.applicationContext

    /**
     * Filled during construction, so appContext must be declared above this line to be set when
     * getPreferences runs.
     */
    var prefs: SharedPreferences? = getPreferences()

    fun getPreferences(): SharedPreferences? {
        // An exception from getSharedPreferences yields null, which load and save treat as having
        // nothing to read or write.
        return try {
            return prefs ?: appContext.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
            ).also { prefs = it }
        } catch (e: Exception) {
            null
        }
    }

    internal fun load(): LicenseData? {
        val sharedPreferences = getPreferences() ?: return null

        val value = sharedPreferences.getString(VALUE_KEY, null) ?: return null

        val decryptedData = try {
            val key = EncodedStrings.iv
            val ivParameterSpec = IvParameterSpec(Base64.decode(key, Base64.DEFAULT))
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // Derives a 256-bit (0x100) key with 10000 (0x2710) iterations; save uses identical
            // parameters, so changing one side alone makes stored values undecryptable.
            val spec = PBEKeySpec(EncodedStrings.password.toCharArray(), Base64.decode(EncodedStrings.salt, Base64.DEFAULT), 0x2710, 0x100)
            val keyBytes = factory.generateSecret(spec).encoded

            // set up new key
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)
            // Decodes with the platform default charset, matching the default-charset toByteArray
            // in save.
            String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)))
        } catch (e: Exception) {
            println("Error while decrypting: $e")
            null
        } ?: return null

        val jp = MessageSerializer.jsonFactory.createParser(decryptedData)
        // readValueAsTree needs a codec on the parser to build the ObjectNode.
        jp.codec = MessageSerializer.objectMapper
        return try {
            LicenseDataParser.parseLicenseData(jp.readValueAsTree<ObjectNode>())
        } catch (e: java.lang.Exception) {
            null
        }
    }

    internal fun save(data: LicenseData) {
        val sharedPreferences = getPreferences() ?: return

        val stringWriter = StringWriter()
        val g = MessageSerializer.jsonFactory.createGenerator(stringWriter)
        g.writeStartObject()
        // Each section is written only when present, so with neither offline nor blocked data the
        // stored JSON is just "{}".
        data.validOfflineLicenseData?.let {
            g.writeObjectFieldStart("off")
            g.writeStringField("k", it.apiKey)
            g.writeObjectFieldStart("resp")
            it.licenseCheckResponse.let { resp ->
                g.writeBooleanField("inc", resp.includeValidationData)
                g.writeStringField("lic", resp.licenseId)
                g.writeNumberField("min", resp.minReadDurationS)
                g.writeNumberField("max", resp.maxOfflineDays)
                g.writeStringField("typ", resp.type.code)

            }
            g.writeEndObject()
            // "unt" follows the closed "resp" object, so it sits inside "off" alongside "k".
            g.writeNumberField("unt", it.validUntil)
            g.writeEndObject()
        }
        data.blockedLicenseData?.let {
            g.writeObjectFieldStart("blo")
            g.writeNumberField("unt", it.expiresAt)
            g.writeBooleanField("exp", it.offlineExpired)
            g.writeEndObject()
        }
        // Closing flushes the generator's buffer into the StringWriter; reading it earlier could
        // return incomplete JSON.
        g.close()
        val json = stringWriter.toString()

        val value = try {
            val key = EncodedStrings.iv
            val ivParameterSpec = IvParameterSpec(Base64.decode(key, Base64.DEFAULT))
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val spec = PBEKeySpec(EncodedStrings.password.toCharArray(), Base64.decode(EncodedStrings.salt, Base64.DEFAULT), 0x2710, 0x100)

            val aesKey = factory.generateSecret(spec).encoded

            val keySpec = SecretKeySpec(aesKey, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
            // Base64.DEFAULT inserts line breaks, which the decode in load accepts.
            Base64.encodeToString(cipher.doFinal(json.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            println("Error while encrypting: $e")
            null
        }


        sharedPreferences.edit().apply {
            // If encryption failed, value is null, and putString with null removes any stored
            // entry.
            putString(VALUE_KEY, value)
            // apply commits to memory at once and writes to disk asynchronously.
            apply()
        }
    }

    companion object {
        val PREFS_NAME = EncodedStrings.prefsName
        val VALUE_KEY = EncodedStrings.valueKey
        val ALT_KEY = EncodedStrings.altKey
    }
}
