/*
 * Returns a value picked by kind each time it is invoked. Kinds 0, 1 and 5 return Unit and kind 2
 * returns true. Kinds 3 and 4 end the current ReadingSession, if there is one. Kind 6 and every
 * other value look up hidden SQLiteDatabase methods by reflection and return null if the lookup
 * fails.
 */
package app.startup

import com.quaredex.book.data.db.ReadingSession
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import java.lang.reflect.Method

class LazyValueProvider(
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> true
        3 -> {
            ReadingSession.current?.endSession()
            Unit
        }
        4 -> {
            ReadingSession.current?.endSession()
            Unit
        }
        5 -> Unit
        6 -> {
            // Any reflection failure is caught, so callers see null instead of an exception.
            runCatching {
                SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                    isAccessible = true
                }
            }.getOrNull()
        }
        else -> {
            // Looks up beginTransaction on the type returned by getThreadSession.
            runCatching {
                (LazyValueProvider(6).invoke() as Method?)
                    ?.returnType
                    ?.getDeclaredMethod(
                        "beginTransaction",
                        Int::class.javaPrimitiveType,
                        SQLiteTransactionListener::class.java,
                        Int::class.javaPrimitiveType,
                        CancellationSignal::class.java
                    )
            }.getOrNull()
        }
    }
}
