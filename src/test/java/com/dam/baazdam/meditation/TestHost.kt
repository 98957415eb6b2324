package com.dam.baazdam.meditation

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.StartActivity
import com.dam.baazdam.meditation.providers.PrefManager
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration

/**
 * The host's part of a run: the replacement server in stubs/ (loaded through the system class loader, so every
 * Robolectric sandbox shares the one instance that ApiController.BASE_URL points at), the phone's network, the main
 * looper, and launching the activities that the app starts.
 */
object TestHost {
    private val serverClass = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer")
    private val server = serverClass.getField("INSTANCE").get(null)

    /** Starts the server afresh from its seed data on the port that the setting names. */
    fun restartServer() {
        serverClass.getMethod("start", Int::class.javaPrimitiveType)
            .invoke(server, System.getProperty("stub.port", "8765").toInt())
    }

    /**
     * Runs [block] while the server's port is held by a stand-in that answers every request with [body] (HTTP 200),
     * or, when [body] is null, by nothing (the connection is refused); then the replacement server starts afresh.
     */
    fun withServerAnswering(body: String?, block: () -> Unit) {
        serverClass.getMethod("stop").invoke(server)
        val stand = body?.let { text ->
            HttpServer.create(InetSocketAddress("127.0.0.1", System.getProperty("stub.port", "8765").toInt()), 0).apply {
                createContext("/") { ex ->
                    ex.requestBody.readBytes()
                    val bytes = text.toByteArray()
                    ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
                    ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                    ex.responseBody.write(bytes)
                    ex.close()
                }
                start()
            }
        }
        try { block() } finally { stand?.stop(0); restartServer() }
    }

    /** The code the server "sent by SMS" to [phone]. */
    fun codeFor(phone: String): String? = serverClass.getMethod("codeFor", String::class.java).invoke(server, phone) as String?

    /**
     * The phone as the app finds it at start: the content providers its manifest declares, created as the system
     * would (Robolectric creates none; they start WorkManager and give Picasso its context), and the network
     * [connected] or not.
     */
    fun phone(connected: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        setNetwork(connected)
    }

    /** Reports the phone's network as connected (true) or gone (false). */
    fun setNetwork(connected: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork ?: shadowOf(cm).run { setDefaultNetworkActive(true); cm.activeNetwork }
        val caps = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(network, caps)
    }

    /** Runs the main looper (time passes in small steps) until [done] holds; fails after [seconds]. */
    fun waitFor(what: String, seconds: Int = 15, done: () -> Boolean) {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps play on [player] with a stream that takes two seconds to get ready: the tap returns at once, with the spinner shown. */
    fun tapPlayOnSlowStream(player: Activity) {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 2000) }
        val tapped = SystemClock.uptimeMillis()
        player.findViewById<View>(R.id.btnPlayPauseControl).performClick()
        assertTrue("the tap waits for the stream", SystemClock.uptimeMillis() - tapped < 2000)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.spinKit).visibility)
    }

    /** Launches the next activity that the app starts, as the phone would, waiting for it. */
    fun <T : Activity> launchNext(expected: Class<T>, seconds: Int = 15): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor("${expected.simpleName} to start", seconds) { app.peekNextStartedActivity() != null }
        val intent: Intent = app.nextStartedActivity
        check(intent.component?.className == expected.name) { "started ${intent.component?.className}, expected ${expected.name}" }
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    /** The message of the last toast the app showed (its custom view's txtMessage). */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.txtMessage)?.text?.toString()

    /**
     * A user who went through the intro and logged in before, with a token the server seeded
     * (seed-token-premium, seed-token-basic, seed-token-expired); then the launcher opens MainActivity.
     */
    fun openAppAs(token: String): MainActivity {
        restartServer()
        phone()
        PrefManager(RuntimeEnvironment.getApplication()).apply { isIntroSubmit = true; accountToken = token }
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val main = launchNext(MainActivity::class.java)
        waitFor("the home feed") { (main.findViewById<ViewGroup>(R.id.feedsContainer)?.childCount ?: 0) > 0 }
        return main
    }

    /** The texts on screen: each shown TextView inside the visible area. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
