/*
 * Callback over a shared ObjectRef whose meaning depends on num. Branch 0 refreshes the
 * HomeContentAdapter held in the ref and ignores the string result. Branches 1 and 2 pass the ref
 * and a CustomerInfo to User.isActive and User.fetchCustomerInfo and return their results. Any
 * other num stores an Int result in the ref.
 */
package app.ebook

import com.quaredex.book.data.db.User
import com.revenuecat.purchases.CustomerInfo
import app.ui.adapters.HomeContentAdapter
import kotlin.jvm.internal.Ref

class UserCallbackLambda(
    val class_instance: Ref.ObjectRef<Any?>,
    val num: Int
): (Any?) -> Any? {
    override operator fun invoke(result: Any?): Any? {
        when(num){
            0 -> {
                result as String?
                (class_instance.element as HomeContentAdapter?)?.notifyDataSetChanged()
                return Unit
            }
            1 -> return User.isActive(class_instance, result as CustomerInfo)
            2 -> return User.fetchCustomerInfo(class_instance, result as CustomerInfo)
            else -> {
                val oldSize = result as Int
                class_instance.element = oldSize
                return Unit
            }
        }
    }
}
