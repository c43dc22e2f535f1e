/*
 * Carries either a value or a TelnetroException; onSuccess and onError run their action only for
 * the matching case and return the same instance so calls can be chained, while getOrNull turns an
 * Error into null.
 */
package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException
import db.Callback2

sealed class TelnetroResult<out T> {
    data class Success<T>(val data: T) : TelnetroResult<T>()

    data class Error(val exception: TelnetroException) : TelnetroResult<Nothing>()

    fun onSuccess(action: (T) -> Unit): TelnetroResult<T> {
        if (this is Success) {
            action.invoke(data)
        }
        return this
    }

    fun onError(action: (TelnetroException) -> Unit): TelnetroResult<T> {
        if (this is Error) {
            action.invoke(exception)
        }
        return this
    }

    fun getOrNull(): T? {
        return if (this is Success) {
            data
        } else {
            null
        }
    }
}
