/*
 * Stores onboarding progress flags in the app's private "user" SharedPreferences. apply() saves
 * them asynchronously, and this code only ever sets them to true.
 */
package app.prinetix

import android.content.Context
import android.content.SharedPreferences
import app.startup.AppHolder

object OnboardingPrefs
{
    val prefs: SharedPreferences = AppHolder.app.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun markOnboardingCompleted()
    {
        prefs.edit().putBoolean("userCompletedOnboarding", true).apply()
    }

    fun markOnboardingDemoCompleted()
    {
        prefs.edit().putBoolean("userCompletedOnboardingDemo", true).apply()
    }
}
