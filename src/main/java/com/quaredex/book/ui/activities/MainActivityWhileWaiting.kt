// Built in place of MainActivity.kt while that file waits (build-excludes.txt) for BaseActivity's
// dependencies (User, App) and the screens it opens; delete this file when MainActivity.kt builds.
package com.quaredex.book.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quaredex.book.R

/**
 * The launcher: hosts the bottom navigation and the nav graph of the main screens.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
