/*
 * Answers each inset dispatch with the insets' system-window part marked consumed.
 */
package app.ebook

class SystemInsetsConsumer : android.view.View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: android.view.View, insets: android.view.WindowInsets): android.view.WindowInsets {
        return insets.consumeSystemWindowInsets()
    }
}
