package app.signals

/** Licence block state: true hides the reader's content, false shows it again. */
class StateSignal(val blocked: Boolean)
