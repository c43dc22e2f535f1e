/*
 * Binds l_2 to KeyValueModel, supplying a lambda that builds fresh models.
 */
package app.model3

import com.onesignal.common.modeling.l_2

open class KeyValueStore : l_2<KeyValueModel>({ KeyValueModel() })
