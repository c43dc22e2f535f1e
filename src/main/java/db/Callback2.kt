package db

/**
 * A one-argument callback: the kind-switch callbacks implement it so that a LiveData observer or a
 * repository can call them with any value.
 */
interface Callback2 : (Any?) -> Any?
