/*
 * Posts a reminder notification once the user has stayed away from the app for three or more whole
 * days. doWork runs a chain of checks in order: notifications are enabled, a visit time is stored,
 * the user has been inactive long enough, a day has passed since the last reminder, and on Android
 * 13+ the notification permission is granted. Every exit returns success, so skipping a reminder
 * never counts as a failure and the periodic job keeps its schedule. When every check passes, it
 * creates the channel, posts the notification and records the send time.
 */
package com.dam.baazdam.meditation.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.StartActivity
import com.dam.baazdam.meditation.providers.PrefManager

class MeditationReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    companion object {
        private const val CHANNEL_ID = "meditation_reminder_channel"
        /**
         * A fixed ID means a new reminder replaces one that is still showing instead of stacking.
         */
        private const val NOTIFICATION_ID = 3001
        private const val DAY_MILLIS = 24L * 60L * 60L * 1000L
        private const val INACTIVE_DAYS_THRESHOLD = 3L
    }

    override suspend fun doWork(): Result {
        val pref = PrefManager(applicationContext)

        if (!pref.enableAppNotifications) {
            return Result.success()
        }

        val now = System.currentTimeMillis()
        // Use latest app-open time; if never tracked, do not send reminder.
        val lastVisit = pref.lastAppVisitTimeMillis
        if (lastVisit <= 0L) {
            return Result.success()
        }

        // The division truncates, so whole days are counted: 2.9 days gives 2, which is below 3,
        // and nothing is sent.
        val inactiveDays = (now - lastVisit) / DAY_MILLIS
        if (inactiveDays < INACTIVE_DAYS_THRESHOLD) {
            return Result.success()
        }

        val lastNotificationAt = pref.lastMeditationReminderTimeMillis
        // This stops a second reminder within 24 hours of the last one. If the stored value is 0,
        // the gap is the full epoch time, so the check passes.
        if ((now - lastNotificationAt) / DAY_MILLIS < 1) {
            return Result.success()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.success()
        }

        // On O and later, a notification posted to a channel that does not exist is not shown.
        // Creating a channel with an existing ID does not add a second one.
        createNotificationChannel()
        showReminderNotification()
        // The time is written only after posting, so runs that were skipped do not push the next
        // reminder back.
        pref.lastMeditationReminderTimeMillis = now

        return Result.success()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O. Older versions ignore CHANNEL_ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val channel = NotificationChannel(
            CHANNEL_ID,
            applicationContext.getString(R.string.meditation_reminder_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = applicationContext.getString(
                R.string.meditation_reminder_channel_description
            )
        }

        val manager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    private fun showReminderNotification() {
        val intent = Intent(applicationContext, StartActivity::class.java).apply {
            // These flags clear any existing task, so the tap opens StartActivity fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Request code 0 together with FLAG_UPDATE_CURRENT reuses a single PendingIntent.
        // FLAG_IMMUTABLE is required from Android 12.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(applicationContext.getString(R.string.meditation_reminder_title))
            .setContentText(applicationContext.getString(R.string.meditation_reminder_body))
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    applicationContext.getString(R.string.meditation_reminder_body)
                )
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, notification)
    }
}
