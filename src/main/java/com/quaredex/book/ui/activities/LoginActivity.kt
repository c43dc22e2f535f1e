package com.quaredex.book.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Signs a user in again after BaseActivity found the session ended. It opens the sign-in screen
 * on its login form for a result and passes RESULT_OK back once the user is signed in; any other
 * outcome keeps the session ended. AuthActivity is named by class name so that BaseActivity, which
 * starts this screen, does not need the whole sign-in screen to build.
 */
class LoginActivity : AppCompatActivity() {
    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        setResult(result.resultCode)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            signIn.launch(
                Intent().setClassName(this, "com.quaredex.book.ui.activities.AuthActivity")
                    .putExtra("authDirectPathLogin", true)
            )
        }
    }
}
