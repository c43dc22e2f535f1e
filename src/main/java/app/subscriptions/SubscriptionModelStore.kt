/*
 * Keeps SubscriptionModel objects under the "subscriptions" name with a PreferenceStore, creating
 * empty models through SubscriptionFactory. When a list arrives tagged "HYDRATE", the first
 * push-type subscription in it takes five device and status fields from the model already held
 * under the same id. Only then does the whole list go to the base replaceAll; all other tags go
 * there directly.
 */
package app.subscriptions

import app.preferences.PreferenceStore
import com.onesignal.common.modeling.l_2

open class SubscriptionModelStore(
    prefs: PreferenceStore
) : l_2<SubscriptionModel>(
    SubscriptionFactory,
    "subscriptions",
    prefs
) {
    object SubscriptionFactory: () -> SubscriptionModel {
        override fun invoke(): SubscriptionModel {
            return SubscriptionModel()
        }
    }
    override fun replaceAll(models: List<SubscriptionModel>, tag: String) {
        if (tag != "HYDRATE") {
            super.replaceAll(models, tag)
            return
        }

        // The lock is on the incoming list, not on the store, so it only excludes other code that
        // synchronizes on that same list.
        synchronized(models) {
            val modelsIterator = models.iterator()
            for (subscription in modelsIterator) {
                if (subscription.type != DeepLinkOrigin.PUSH) {
                    continue
                }

                // Carry the stored device fields over to the first push subscription
                val modelInMemory = get(subscription.id)

                // Without a stored model of that id, the incoming values are kept as they are.
                if (modelInMemory != null) {
                    subscription.sdk = modelInMemory.sdk
                    subscription.deviceOS = modelInMemory.deviceOS
                    subscription.carrier = modelInMemory.carrier
                    subscription.appVersion = modelInMemory.appVersion
                    subscription.status = modelInMemory.status
                }
                // The loop stops after the first push subscription whether or not a stored match
                // was found, so later push entries keep their incoming fields.
                break
            }
            super.replaceAll(models, tag)
        }
    }
}
