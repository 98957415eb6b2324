/*
 * Checks how the app starts under Robolectric. The launcher, StartActivity, finishes and opens the
 * intro on a fresh install. When the user is logged in but the profile request fails or gets no
 * answer, it opens MainActivity. Separately, every generated view-binding class must inflate its
 * layout. Each test calls TestHost.phone() before it builds any activity.
 */
package com.dam.baazdam.meditation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dam.baazdam.meditation.activities.IntroActivity
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.StartActivity
import com.dam.baazdam.meditation.providers.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensTheIntroOnAFreshInstall() {
        TestHost.phone()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val intro = TestHost.launchNext(IntroActivity::class.java)
        // Both checks are needed: the launcher must finish, and the intro it started must have
        // some visible text.
        assertTrue(start.isFinishing)
        assertTrue(TestHost.texts(intro.window.decorView).isNotEmpty())
    }

    /** Logged in and online, but the server refuses the profile (an error answer, then no answer at all): the main screen opens, as offline. */
    @Test
    fun launcherOpensTheMainScreenWhenTheProfileIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        TestHost.phone()
        // Setting the intro as submitted and storing a token puts the launcher on its logged-in
        // path.
        PrefManager(app).apply { isIntroSubmit = true; accountToken = "seed-token-basic" }
        // Two answers are tried in turn, each with a fresh StartActivity: an error body with
        // status false, then null.
        for (answer in listOf("""{"status":false,"data":null,"error":"SERVER_INTERNAL_ERROR"}""", null)) {
            TestHost.withServerAnswering(answer) {
                val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
                // peek only waits and leaves the start queued, so the next line's
                // nextStartedActivity can take it; taking it there keeps the second answer from
                // seeing a stale intent.
                TestHost.waitFor("the main screen after $answer") { shadowOf(app).peekNextStartedActivity() != null }
                assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
                assertTrue(start.isFinishing)
            }
        }
    }

    /** Every binding class inflates its layout: each bound view is there with the type the binding declares. */
    @Test
    fun everyBindingInflatesItsLayout() {
        TestHost.phone()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var count = 0
        // Walks every layout resource through reflection on R.layout, whose field names are
        // snake_case.
        for (field in R.layout::class.java.fields) {
            // For example, "activity_main" becomes "ActivityMain" + "Binding", which gives
            // "ActivityMainBinding".
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            // A layout without a binding class is skipped and not counted.
            val binding = runCatching { Class.forName("com.dam.baazdam.meditation.databinding.$name") }.getOrNull() ?: continue
            val parent = android.widget.FrameLayout(activity)
            // The static three-argument inflate is called with a null receiver and attachToParent
            // false; a fresh FrameLayout per layout keeps earlier views out.
            val result = runCatching {
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, activity.layoutInflater, parent, false)
            }.getOrElse { // a <merge> layout's binding inflates into its parent
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, activity.layoutInflater, parent)
            } as ViewBinding
            assertTrue(name, result.root != null)
            count++
        }
        // The exact count of binding classes found. Adding or renaming a layout that has a binding
        // changes it.
        assertEquals(66, count)
    }
}
