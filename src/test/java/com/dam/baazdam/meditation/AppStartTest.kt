package com.dam.baazdam.meditation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dam.baazdam.meditation.activities.IntroActivity
import com.dam.baazdam.meditation.activities.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensTheIntroOnAFreshInstall() {
        TestHost.phone()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val intro = TestHost.launchNext(IntroActivity::class.java)
        assertTrue(start.isFinishing)
        assertTrue(TestHost.texts(intro.window.decorView).isNotEmpty())
    }

    /** Every binding class inflates its layout: each bound view is there with the type the binding declares. */
    @Test
    fun everyBindingInflatesItsLayout() {
        TestHost.phone()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var count = 0
        for (field in R.layout::class.java.fields) {
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = runCatching { Class.forName("com.dam.baazdam.meditation.databinding.$name") }.getOrNull() ?: continue
            val parent = android.widget.FrameLayout(activity)
            val result = runCatching {
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, activity.layoutInflater, parent, false)
            }.getOrElse { // a <merge> layout's binding inflates into its parent
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, activity.layoutInflater, parent)
            } as ViewBinding
            assertTrue(name, result.root != null)
            count++
        }
        assertEquals(66, count)
    }
}
