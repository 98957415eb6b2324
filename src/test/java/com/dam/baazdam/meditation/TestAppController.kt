package com.dam.baazdam.meditation

import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.dam.baazdam.meditation.receivers.NetworkConnectivityReceiver

/**
 * The app as Robolectric starts it for each test (Robolectric picks a "Test" + application class by name). A phone
 * starts the app in a new process; Robolectric keeps the statics of the tests before: those that the app's start-up
 * and its libraries set are cleared first, then the app starts as it would.
 */
class TestAppController : AppController() {
    override fun onCreate() {
        fun clear(owner: Class<*>, field: String, on: Any? = null) =
            owner.getDeclaredField(field).apply { isAccessible = true }.set(on, null)
        clear(NetworkConnectivityReceiver::class.java, "networkCallback", NetworkConnectivityReceiver)
        clear(WorkManagerImpl::class.java, "sDefaultInstance")
        WorkManagerImpl.setDelegate(null)
        clear(AppInitializer::class.java, "sInstance")
        AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        super.onCreate()
    }
}
