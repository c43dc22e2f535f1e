/*
 * Builds its m_2 base from an l_2 given an IdentityModel factory, the name "identity" and prefs.
 */
package app.identity

import app.preferences.PreferencesService
import com.onesignal.common.modeling.l_2
import com.onesignal.common.modeling.m_2

open class IdentityStore(
    prefs: PreferencesService,
) : m_2<IdentityModel>(
    l_2({ IdentityModel() }, "identity", prefs)
)
