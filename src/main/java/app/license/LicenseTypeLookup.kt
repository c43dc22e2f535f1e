/*
 * Maps each LicenseStatus code to its constant. The shared instance is a zero-argument function
 * that builds this map.
 */
package app.license

import java.util.HashMap
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LicenseTypeLookup(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    companion object {

        @JvmField
        val instance = LicenseTypeLookup(0)

    }
    /**
     * Each call builds a new map. If two constants share a code, the later one in values() order
     * wins.
     */
    override fun invoke(): Any {
        val hashMap = HashMap<String, LicenseStatus>()
        for (e in LicenseStatus.values()) {
            hashMap[e.code] = e
        }
        return hashMap
    }


}
