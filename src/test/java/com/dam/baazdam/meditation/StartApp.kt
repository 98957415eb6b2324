package com.dam.baazdam.meditation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dam.baazdam.meditation.activities.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start (see README): runs the app from its launcher activity on Robolectric as a phone with a working network
 * and the replacement server, follows the app's own navigation, prints the screen that shows and its texts, and
 * writes its picture to target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        TestHost.restartServer()
        TestHost.phone()
        var showing: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            runCatching { TestHost.waitFor("another screen", 5) { app.peekNextStartedActivity() != null } }
                .onFailure { break }
            val intent = app.nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val next = Class.forName(intent.component!!.className) as Class<Activity>
            showing = Robolectric.buildActivity(next, intent).setup().get()
        }
        val root = showing.window.decorView
        println("Screen: ${showing.javaClass.name}")
        TestHost.texts(root).forEach { println("  text: $it") }
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }
}
