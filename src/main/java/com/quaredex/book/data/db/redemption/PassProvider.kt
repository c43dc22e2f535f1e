/*
 * Holds a pass provider's name, duration in days, limits and id; all defaulted for no-argument
 * construction.
 */
package com.quaredex.book.data.db.redemption

data class PassProvider(val passProviderName: String ="",
                        val passDurationDays: Int =0,
                        val concurrentPassLimit: Int = 0,
                        val activePassCount: Int = 0,
                        val id: String ="")
