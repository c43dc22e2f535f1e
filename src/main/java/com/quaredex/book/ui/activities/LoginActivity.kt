package com.quaredex.book.ui.activities

import android.os.Bundle

/**
 * Signs a user in again after BaseActivity found the session ended. It is the sign-in screen
 * opened on its login form; after sign-in it returns RESULT_OK to BaseActivity instead of routing
 * on (see AuthActivity.routeAfterAuth).
 */
class LoginActivity : AuthActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("authDirectPathLogin", true)
        super.onCreate(savedInstanceState)
    }
}
