package db

/** A one-argument callback giving a result (the SDK's success and error actions). */
typealias Callback2<P, R> = (P) -> R
