package app.publication2

import android.content.Context
import app.dispatch2.MultiTaskRunnable
import app.reader.content.HeaderTypeReference
import app.reader.content.PublicationMetadataItem
import com.fasterxml.jackson.core.JsonGenerator
import java.util.AbstractCollection
import r2.StateListener
import s3.StateStore

/**
 * The four fields have two roles, set by the constructor: metadata index lists, or store plumbing.
 * writeJson needs the first role, and the listener and state methods need the second.
 */
public abstract class PublicationManifest {
  public val all: Any
  public val identifierIndexes: Any
  public val languageIndexes: Any
  public val titleIndexes: AbstractCollection<*>
  /**
   * In the store role this holds the last state set, and it starts as null.
   */
  public var type: Any? = null

  public constructor(
    all: ArrayList<PublicationMetadataItem>,
    identifierIndexes: ArrayList<Int>,
    languageIndexes: ArrayList<Int>,
    titleIndexes: ArrayList<Int>,
    type: HeaderTypeReference,
  ) {
    this.all = all
    this.identifierIndexes = identifierIndexes
    this.languageIndexes = languageIndexes
    this.titleIndexes = titleIndexes
    this.type = type
  }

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

  public open fun writeJson(generator: JsonGenerator) {
    generator.writeFieldName("all")
    generator.writeStartArray()
    // Valid only for a manifest built from index lists; otherwise these casts throw
    // ClassCastException.
    for (item in all as ArrayList<*>) {
      generator.writeStartObject()
      (item as PublicationMetadataItem).writeJson(generator)
      generator.writeEndObject()
    }
    generator.writeEndArray()

    generator.writeFieldName("identifierIndexes")
    generator.writeStartArray()
    for (index in identifierIndexes as ArrayList<*>) {
      generator.writeNumber((index as Number).toInt())
    }
    generator.writeEndArray()

    generator.writeFieldName("languageIndexes")
    generator.writeStartArray()
    for (index in languageIndexes as ArrayList<*>) {
      generator.writeNumber((index as Number).toInt())
    }
    generator.writeEndArray()

    generator.writeFieldName("titleIndexes")
    generator.writeStartArray()
    for (index in titleIndexes as ArrayList<*>) {
      generator.writeNumber((index as Number).toInt())
    }
    generator.writeEndArray()

    generator.writeFieldName("type")
    generator.writeString((type as HeaderTypeReference).value)
  }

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
