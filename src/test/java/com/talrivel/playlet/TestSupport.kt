package com.talrivel.playlet

import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.sendSmsCodeCoroutine
import com.talrivel.playlet.login.model.LoginModel
import com.talrivel.playlet.login.viewmodel.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Helpers shared by the tests: the backend stand-in, waiting for the app's async work, signing in. */
object TestSupport {

    val server: BackendServer get() = BackendServer.shared()

    /** Per test: the backend stand-in back to its shipped data, the device id, and a media player that plays any source. */
    fun prepareHost() {
        server.reset()
        // The device's id, which every device has (the app sends it with its logs).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 300) }
    }

    /** Runs the main looper until condition holds (background threads get real time in between); fails after timeoutMs. */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        repeat((timeoutMs / 20).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        if (!condition()) throw AssertionError("condition not met within $timeoutMs ms")
    }

    /** Signs mobile in through the app's data layer (code sent, read from the backend, verified) and saves the session as the login screen does. */
    fun signIn(mobile: String = "13800000000"): LoginModel = runBlocking {
        val repository = DataRepository.instance
        check(sendSmsCodeCoroutine(mobile, "login", repository) is Result.Success) { "sendCode failed" }
        val ticket = repository.verifySmsCode(mobile, server.smsCode(mobile)!!)
        check(ticket is Result.Success) { "mobileCodeLogin failed: $ticket" }
        val login = repository.login(ticket.value)
        check(login is Result.Success) { "auth/oauth/token failed: $login" }
        LoginViewModel.saveLoginInfo(LoginViewModel(), login.value)
        login.value
    }
}
