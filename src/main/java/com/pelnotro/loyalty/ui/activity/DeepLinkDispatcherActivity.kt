package com.pelnotro.loyalty.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * This activity is intended as a dispatcher for deeplinks
 * It will transform any deeplink into an intent that starts the [SplashActivity]
 */
class DeepLinkDispatcherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashActivityIntent = Intent(this, SplashActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK drops the activities already in the task, so every link
            // starts a fresh splash flow.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data = intent.data
        }

        startActivity(splashActivityIntent)

        // Finishing keeps the dispatcher out of the back stack.
        finish()
    }
}
