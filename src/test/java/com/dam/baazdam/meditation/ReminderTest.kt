package com.dam.baazdam.meditation

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.view.ViewGroup
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.StartActivity
import com.dam.baazdam.meditation.notifications.MeditationReminderWorker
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
class ReminderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val day = 24L * 60 * 60 * 1000

    /** The reminder's scheduled work, run by WorkManager's own factory and parts as WorkManager runs it; the notifications it left. */
    private fun runReminder(): List<Notification> {
        val wm = WorkManagerImpl.getInstance(app)
        val work = wm.getWorkInfosForUniqueWork("meditation_inactive_reminder").get().single()
        val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            wm.configuration.executor, wm.configuration.workerCoroutineContext, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(app, MeditationReminderWorker::class.java.name, params)
        assertEquals(ListenableWorker.Result.success(), (worker as CoroutineWorker).startWork().get())
        val nm = app.getSystemService(NotificationManager::class.java)
        return shadowOf(nm).allNotifications.also { nm.cancelAll() }
    }

    /** Opened with notifications on: scheduled; a reminder only after three full idle days, once a day, none when switched off; it opens the app. */
    @Test
    fun reminderAfterThreeIdleDaysOpensTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        fun scheduled() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("meditation_inactive_reminder").get()
        val pref = PrefManager(app).apply { enableAppNotifications = false }
        TestHost.openAppAs("seed-token-basic")
        assertTrue(scheduled().isEmpty())
        pref.enableAppNotifications = true
        Robolectric.buildActivity(StartActivity::class.java).setup()
        TestHost.launchNext(MainActivity::class.java)
        val opened = pref.lastAppVisitTimeMillis
        // WorkManager runs the new daily work at once (nothing to remind of yet) and sets its next run a day later.
        TestHost.waitFor("WorkManager's first run") { scheduled().single().let { it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > opened + day / 2 } }
        assertTrue(runReminder().isEmpty())

        // The last open moves back in time, as if the phone had lain unused since; three full days, less a minute and more.
        pref.lastAppVisitTimeMillis = opened - 3 * day + 60_000
        assertTrue(runReminder().isEmpty())
        pref.lastAppVisitTimeMillis = opened - 3 * day - 60_000
        val reminder = runReminder().single()
        assertEquals(app.getString(R.string.meditation_reminder_title), reminder.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(runReminder().isEmpty())
        pref.lastMeditationReminderTimeMillis -= day
        assertEquals(1, runReminder().size)
        pref.lastMeditationReminderTimeMillis -= day
        pref.enableAppNotifications = false
        assertTrue(runReminder().isEmpty())

        reminder.contentIntent.send()
        TestHost.launchNext(StartActivity::class.java)
        TestHost.launchNext(MainActivity::class.java)
    }

    /** Opened offline the main screen stays empty; when the network comes back it loads the tags, feed and categories chain. */
    @Test
    fun networkComingBackLoadsTheMainScreen() {
        TestHost.restartServer()
        TestHost.phone(connected = false)
        PrefManager(app).apply { isIntroSubmit = true; accountToken = "seed-token-premium" }
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val main = TestHost.launchNext(MainActivity::class.java)
        TestHost.idle()
        val feeds = main.findViewById<ViewGroup>(R.id.feedsContainer)
        assertEquals(0, feeds.childCount)

        TestHost.setNetwork(true)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        TestHost.waitFor("the home feed") { feeds.childCount > 0 }
    }
}
