/*
 * Optional compression method and original length, both read as integers.
 */
package app.quabetec

data class QuabeTecProperties(val compressionMethod: Int?, val originalLength: Int?)
