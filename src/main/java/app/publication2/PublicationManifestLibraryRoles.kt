package app.publication2

import android.content.Context
import app.dispatch2.MultiTaskRunnable
import java.util.AbstractCollection
import r2.StateListener
import s3.StateStore

/**
 * The store role of [PublicationManifest] (a decompiled copy of WorkManager's constraint tracker:
 * store, application context, lock, listener set). Nothing in the app builds a manifest in this
 * role and it names WorkManager internals, so it stays out of the build (README "Left out").
 */
public abstract class PublicationManifestLibraryRoles {
  public val all: Any
  public val identifierIndexes: Any
  public val languageIndexes: Any
  public val titleIndexes: AbstractCollection<*>
  public var type: Any? = null

  // Here the fields hold the store, the application context, the lock and the listener set.
  public constructor(context: Context, store: StateStore) {
    this.all = store
    // The application context is kept, not the context that was passed in.
    this.identifierIndexes = context.applicationContext
    // A fresh object used only as the monitor for listener and state changes.
    this.languageIndexes = Any()
    // LinkedHashSet keeps each listener once, in the order they were added.
    this.titleIndexes = LinkedHashSet<Any?>()
  }

  public abstract fun getState(): Any?

  public abstract fun start()

  public abstract fun stop()

  public open fun removeListener(listener: StateListener) {
    synchronized(languageIndexes) {
      @Suppress("UNCHECKED_CAST")
      val listeners = titleIndexes as LinkedHashSet<Any?>
      // stop() runs only when the last listener goes; removing an unknown listener does nothing.
      if (listeners.remove(listener) && listeners.isEmpty()) {
        stop()
      }
    }
  }

  public open fun setState(e: Any?) {
    synchronized(languageIndexes) {
      val e1 = type
      // An equal state is ignored. A null current state always counts as a change, even when e is
      // null.
      if (e1 == null || e1 != e) {
        type = e
        // Listeners are copied under the lock, so the dispatched task sees a fixed snapshot.
        val list = (titleIndexes as LinkedHashSet<*>).toList()
        (all as StateStore).executor.execute(MultiTaskRunnable(24, list, this))
      }
    }
  }
}
