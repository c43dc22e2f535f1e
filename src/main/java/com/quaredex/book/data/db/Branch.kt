package com.quaredex.book.data.db

import ha.s_2

/**
 * These defaults apply only to direct construction; BranchJsonAdapter rejects input missing either
 * field.
 */
@s_2(generateAdapter = true)
data class Branch(
    val text: String = "",
    val next: String = "",
)
