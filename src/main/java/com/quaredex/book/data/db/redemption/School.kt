/*
 * Describes a school and its district; @Keep stops shrinking from removing this class.
 */
package com.quaredex.book.data.db.redemption

import androidx.annotation.Keep

@Keep
data class School(
    val school_id :String,
    val school_name: String,
    val org_type: String,
    val district_id: String,
    val district_name: String,
    val sub_expiration_date : String)
