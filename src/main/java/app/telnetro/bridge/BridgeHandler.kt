/*
 * Base for bridge handlers: a lateinit message input, set before use, plus an overridable no-op
 * release hook.
 */
package app.telnetro.bridge

import app.bridge.internal.BridgeInput

abstract class BridgeHandler {
    internal lateinit var bridgeInput: BridgeInput
    open fun release() {}
}
