/*
 * A pass-through launch screen that hands each launching intent to XInstall, then opens
 * SplashActivity and closes itself; intents delivered later to a running instance are forwarded to
 * XInstall as well.
 */
package com.talrivel.playlet.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.xinstall.XInstall

class FakeSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XInstall.saveInfoAndByLauncherActivityAndIntent(this, intent);

        startActivity(Intent(this@FakeSplashActivity, SplashActivity::class.java));
        // Finishing right away removes this screen from the back stack, so pressing Back from the
        // splash does not return here.
        finish();
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        XInstall.saveInfoAndByLauncherActivityAndIntent(this, intent);
    }

}
