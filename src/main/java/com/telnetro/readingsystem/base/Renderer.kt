/*
 * Models the five page-layout modes as one sealed hierarchy, each subclass holding a typed options
 * object. Each instance takes an id from a file-level counter when it is constructed. Both ways
 * out of the class pair that id with the current options: the configuration getter builds a fresh
 * RendererConfiguration on each read, and assigning options pushes one to onOptionsSet. Options
 * passed to a constructor are never pushed, so a holder must read configuration once to learn the
 * starting state.
 */
package com.telnetro.readingsystem.base

import com.telnetro.nativebridge.message.view.RendererConfiguration
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.SingleDocumentScrollRendererOptions
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import kotlin.properties.Delegates

public sealed class Renderer {
    /**
     * Rebuilt on every read, so two reads give distinct objects that both reflect the options at
     * that moment.
     */
    internal abstract val configuration: RendererConfiguration

    /**
     * Listener for options changes. While it is null, assignments still update options but nothing
     * is notified. It is called on every assignment, even when the new options equal the old ones.
     */
    internal var onOptionsSet: ((RendererConfiguration) -> Unit)? = null
    /**
     * Taken once per construction from the counter below, so the first renderer created gets 1 and
     * the next gets 2, whatever their subclasses.
     */
    internal val id = nextRendererId++

    public class SingleDocumentScroll(
        options: SingleDocumentScrollRendererOptions = SingleDocumentScrollRendererOptions()
    ) : Renderer() {
        // Assigning new options reports the resulting configuration to the listener, if any.
        public var options: SingleDocumentScrollRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.SingleDocumentScroll(id, newValue))
        }

        override val configuration: RendererConfiguration
            get() = RendererConfiguration.SingleDocumentScroll(
                id,
                options
            )
    }

    public class SinglePageSwipe(
        options: SinglePageSwipeRendererOptions = SinglePageSwipeRendererOptions()
    ) : Renderer() {
        // Assigning new options reports the resulting configuration to the listener, if any.
        public var options: SinglePageSwipeRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.SinglePageSwipe(id, newValue))
        }

        override val configuration: RendererConfiguration
            get() = RendererConfiguration.SinglePageSwipe(
                id,
                options
            )
    }

    public class SpreadSwipe(
        options: SpreadSwipeRendererOptions = SpreadSwipeRendererOptions()
    ) : Renderer() {
        // Assigning new options reports the resulting configuration to the listener, if any.
        public var options: SpreadSwipeRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.SpreadSwipe(id, newValue))
        }

        override val configuration: RendererConfiguration
            get() = RendererConfiguration.SpreadSwipe(
                id,
                options
            )
    }

    public class Stack(
        options: StackRendererOptions = StackRendererOptions()
    ) : Renderer() {
        // Assigning new options reports the resulting configuration to the listener, if any.
        public var options: StackRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.Stack(id, newValue))
        }

        override val configuration: RendererConfiguration
            get() = RendererConfiguration.Stack(
                id,
                options
            )
    }

    public class FlipBook(
        options: FlipBookRendererOptions = FlipBookRendererOptions()
    ) : Renderer() {
        // Assigning new options reports the resulting configuration to the listener, if any.
        public var options: FlipBookRendererOptions by Delegates.observable(options) { _, _, newValue ->
            onOptionsSet?.invoke(RendererConfiguration.FlipBook(id, newValue))
        }

        override val configuration: RendererConfiguration
            get() = RendererConfiguration.FlipBook(
                id,
                options
            )
    }
}

/**
 * Shared by all subclasses; it holds the id the next constructed renderer will receive.
 */
private var nextRendererId = 1
