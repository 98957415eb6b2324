package com.dam.baazdam.meditation

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.dam.baazdam.meditation.models.Soundtrack
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.receivers.NetworkConnectivityReceiver

/**
 * The Application class. It keeps the process-wide values that screens share, starts the
 * connectivity watcher and applies the saved theme before any screen opens.
 */
open class AppController : Application() {

    companion object {
        lateinit var appContext: Context

        /** The course that CourseActivity shows; set by whoever opens it. */
        var currentCourseToken: String? = null

        /** The soundtracks of the last loaded course, for the course player. */
        val soundtracks: ArrayList<Soundtrack> = ArrayList()

        /** Bazaar's RSA key for on-device purchase checks; no key is held here. */
        const val iapRSA: String = ""

        const val appSupportInstagram: String = "example_account"
        const val appSupportEmail: String = "support@example.com"
        const val appSupportTelegram: String = "example_account"
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        NetworkConnectivityReceiver.register(this)
        AppCompatDelegate.setDefaultNightMode(
            if (PrefManager(this).enableDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
