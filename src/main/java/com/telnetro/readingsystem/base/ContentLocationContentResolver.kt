/*
 * Suspending lookups of text before, after and within one content location.
 */
package com.telnetro.readingsystem.base

interface ContentLocationContentResolver {
    suspend fun fetchTextContentAfter(textLength: Int): String
    suspend fun fetchTextContentBefore(textLength: Int): String
    suspend fun fetchTextContent(): String
}
