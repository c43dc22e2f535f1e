package collections

import android.os.Bundle

/**
 * The arguments of the nested-collection destination of the main nav graph (what Navigation's Safe
 * Args would generate): the group collection's id, which every route there passes.
 */
class NestedCollectionFragmentArgs(val id: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NestedCollectionFragmentArgs {
            bundle.classLoader = NestedCollectionFragmentArgs::class.java.classLoader
            val id = bundle.getString("id")
                ?: throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:nullValue")
            return NestedCollectionFragmentArgs(id)
        }
    }
}
