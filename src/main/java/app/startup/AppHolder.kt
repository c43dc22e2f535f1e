package app.startup

import com.quaredex.book.ui.App

/**
 * Every read goes through App's delegate; nothing is cached here.
 */
object AppHolder {

    // Reads the App instance held by App's delegate; fails until it has been set.
    val app: App
        get() = App.appHolder.value as App?
            ?: throw IllegalStateException(::app.name + " not initialized")

}
