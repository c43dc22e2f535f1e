/*
 * Holds processed manifest data, possibly null, together with validation error messages.
 */
package app.manifest

import fenmetec.FenmeTecData

data class FenmeTecProcessorResult(
    val processedManifestData: FenmeTecData?,
    val validationErrors: ArrayList<String>
)
