package app.util

import app.auth.AuthPlugin
import app.bridge.ViewBridge
import app.core.BitUtils
import app.db.session.ConnectionSession
import app.index.FilterInfo
import app.plugin.PluginHost
import app.state.SharedInstance
import app.watch.support.FilterType
import app.watch.support.QueryFilter
import app.watch.support.RangeFilter
import app.wrap.NullableWrapper
import app.wrap.SerializableWrapper
import app.wrap.Wrapper

/**
 * The helpers of [CompatUtils] that served only libraries' internals: shared client instances,
 * Firestore filter checks, serialization wrappers, a SQLite statement run and an HTTP auth plugin.
 * They cannot build against those libraries' public API and nothing calls them, so this decompiled
 * copy stays out of the build (README "Left out").
 */
internal abstract class CompatUtilsLibraryRoles: ViewBridge {
    companion object {

        @Volatile
        @JvmField
        var primaryInstance: SharedInstance? = null

        @Volatile
        @JvmField
        var secondaryInstance: SharedInstance? = null

        fun matchesArrayContainsFilter(
            filter: QueryFilter?,
            field: FilterInfo
        ): Boolean {
            return if (filter == null || filter.fieldPath != field.fieldPath) false
            else {
                val isFilterArray = filter.operator == FilterType.ARRAY_CONTAINS || filter.operator == FilterType.ARRAY_CONTAINS_ANY
                // The two sides must agree: flag 3 is required for an array-contains operator and
                // must be absent for any other operator.
                BitUtils.matches(field.kind, 3) == isFilterArray
            }
        }

        fun matchesTypeFlags(range: RangeFilter, field: FilterInfo): Boolean {
            return if (range.fieldPath != field.fieldPath) false
            else {
                (BitUtils.matches(field.kind, 1) && BitUtils.matches(range.direction, 1))
                        || (BitUtils.matches(field.kind, 2) && BitUtils.matches(range.direction, 2))
            }
        }

        fun wrapSerializable(input: Wrapper): Wrapper {
            return when {
                // Existing wrappers are returned before the Serializable check, so a wrapper is
                // never wrapped again.
                input is NullableWrapper -> input
                input is SerializableWrapper -> input
                input is Serializable -> SerializableWrapper(input)
                else -> NullableWrapper(input)
            }
        }

        fun ConnectionSession.executeSql(query: String) {
            // Only the first step runs, and use closes the statement even if that step throws.
            prepare(query).use { it.next() }
        }

        fun PluginHost.createAuthPlugin(): AuthPlugin {
            return AuthPlugin(this)
        }
    }
}
