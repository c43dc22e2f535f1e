/*
 * Routes one Function1 call to one of many targets chosen by the fixed caseIndex, casting receiver
 * and p1 to the types that case expects. The h_2 superclass gets the other constructor values
 * unchanged. Cases 0 through 6 and 9 start a suspend member reference of receiver with p1 as its
 * continuation, so they return its result or the suspension marker; the rest run directly on p1.
 */
package app.reader

import android.os.RemoteException
import android.util.Log
import com.telnetro.core.io.TelnetroResult
import com.quaredex.book.data.db.NfxMediaContentItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.h_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A bound function reference whose target is selected by [caseIndex].
 */
class FunctionReferenceDispatch(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int,
) : h_2(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * A caseIndex outside 0 through 15 falls to the last branch, which wraps the navigation of an
     * EpubAudioPublicationImpl receiver in TelnetroResult.Success.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // startCoroutineUninterceptedOrReturn runs the function without dispatching until it first
        // suspends, then returns COROUTINE_SUSPENDED and later resumes the given continuation with
        // the result.
        0 -> ((receiver as app.reader.PublicationContentLocation)::collapseToEnd).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        1 -> ((receiver as app.reader.PublicationContentLocation)::collapseToStart).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        2 -> ((receiver as app.reader.PublicationContentLocation)::fetchReaderDocuments).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        3 -> ((receiver as app.reader.ReaderPublicationImpl)::fetchPublicationNavigation).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        4 -> ((receiver as app.reader.ReaderViewImpl)::goToStart).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        5 -> ((receiver as app.reader.ReaderViewImpl)::next).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        6 -> ((receiver as app.reader.ReaderViewImpl)::previous).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        7 -> {
            val tableIds = p1 as Set<Int>
            val tracker = receiver as P1.j_2
            val lock = tracker.e
            lock.lock()
            // The values of tracker.d are copied to a list while the lock is held, so the loop
            // works on a snapshot and makes its calls with the lock released.
            val observers = try {
                tracker.d.values.toList()
            } finally {
                lock.unlock()
            }
            for (observer in observers) {
                val observedTableIds = observer.b
                var invalidatedTables: Collection<String> = emptySet()
                if (observedTableIds.isNotEmpty()) {
                    // With several ids, each one found in p1 adds the name at the same index in c,
                    // e.g. b = [3, 5], c = ["x", "y"] and p1 = {5} give {"y"}; with one id a match
                    // takes d whole, and an empty b matches nothing.
                    if (observedTableIds.size != 1) {
                        invalidatedTables = buildSet<String> {
                            observedTableIds.forEachIndexed { index, tableId ->
                                if (tableIds.contains(tableId)) {
                                    add(observer.c[index])
                                }
                            }
                        }
                    } else if (tableIds.contains(observedTableIds[0])) {
                        invalidatedTables = observer.d
                    }
                }
                if (invalidatedTables.isNotEmpty()) {
                    val client = observer.a.b as P1.n
                    // If client.e reads true, this observer gets no call and the loop moves on.
                    if (client.e.get()) {
                        continue
                    }
                    // A RemoteException is logged and swallowed so later observers are still
                    // reached; a null g skips the call.
                    try {
                        client.g?.B(client.f, invalidatedTables.toTypedArray())
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot broadcast invalidation", e)
                    }
                }
            }
            Unit
        }
        8 -> {
            val item = p1 as NfxMediaContentItem
            val adapter = receiver as app.ui.adapters.BookListAdapter2
            // The launch is not awaited, so Unit is returned without waiting for deletePrinetix.
            GlobalScope.launch { adapter.deletePrinetix(item) }
            Unit
        }
        9 -> ((receiver as app.publication.WpPublication)::fetchPublicationNavigation).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
        // Cases 10 through 14 each return isPartOfToc2 for p1 as a jsoup Node.
        10 -> (receiver as app.publication.TocParser).isPartOfToc2(p1 as org.jsoup.nodes.Node)
        11 -> (receiver as app.publication.TocParser).isPartOfToc2(p1 as org.jsoup.nodes.Node)
        12 -> (receiver as app.publication.TocParser).isPartOfToc2(p1 as org.jsoup.nodes.Node)
        13 -> (receiver as app.publication.TocParser).isPartOfToc2(p1 as org.jsoup.nodes.Node)
        14 -> (receiver as app.publication.TocParser).isPartOfToc2(p1 as org.jsoup.nodes.Node)
        15 -> {
            (receiver as nb.i0_2).k(p1 as Throwable?)
            Unit
        }
        else -> TelnetroResult.Success((receiver as navigation.EpubAudioPublicationImpl).navigation)
    }
}
