package com.talrivel.playlet

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.WuLongJuChang.playlet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesSmokeTest {
    @Test
    fun appResourcesLoad() {
        val c = RuntimeEnvironment.getApplication()
        assertEquals("Playlet", c.getString(R.string.app_name))
        assertEquals(c.packageName, "com.WuLongJuChang.playlet")
    }
}
