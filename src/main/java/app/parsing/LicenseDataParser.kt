package app.parsing

import app.license.BlockedLicenseData
import app.license.LicenseCheckResponse
import app.license.LicenseData
import app.license.LicenseStatus
import app.license.ValidOfflineLicenseData
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Reads back what SecurePrefs.save writes: "off" {k, resp {inc, lic, min, max, typ}, unt} and
 * "blo" {unt, exp}. A part that was not written stays null.
 */
object LicenseDataParser {
    internal fun parseLicenseData(node: ObjectNode): LicenseData {
        val offline = node.get("off")?.let { off ->
            val resp = off.get("resp")
            ValidOfflineLicenseData(
                off.get("k").asText(),
                LicenseCheckResponse(
                    resp.get("inc").asBoolean(),
                    resp.get("lic").asText(),
                    resp.get("min").asInt(),
                    resp.get("max").asInt(),
                    LicenseStatus.entries.first { it.code == resp.get("typ").asText() }
                ),
                off.get("unt").asLong()
            )
        }
        val blocked = node.get("blo")?.let { BlockedLicenseData(it.get("unt").asLong(), it.get("exp").asBoolean()) }
        return LicenseData(offline, blocked)
    }
}
