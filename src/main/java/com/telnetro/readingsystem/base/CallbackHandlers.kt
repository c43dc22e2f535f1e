package com.telnetro.readingsystem.base

/** Told the result of a call that completes later. */
typealias SuccessCallbackHandler<T> = (T) -> Unit

/** Told why a call that completes later failed. */
typealias ErrorCallbackHandler<E> = (E) -> Unit
