/*
 * Groups stateless helpers used across the app: lookups of downloaded audio in the app's private
 * downloads folder, text, time and price formatting, opening Instagram or Telegram profiles, dp
 * and px conversion, a network check and a shared alert dialog. Each function takes a Context
 * where it needs one and keeps no state between calls. The file helpers all resolve files under
 * filesDir/downloads, and only checkFileExists creates that folder.
 */
package com.dam.baazdam.meditation.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.providers.CacheManager
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class Utilities {
    companion object {


        /**
         * Returns null rather than throwing when the file is absent, and does not create the
         * folder.
         */
        fun getDownloadedFile(context: Context, fileName: String): File? {
            val folder = File(context.filesDir, "downloads")
            val file = File(folder, fileName)
            return if (file.exists()) file else null
        }

        /**
         * Creates the downloads folder if it is missing before checking for the file.
         */
        fun checkFileExists(context: Context, fileName: String): Boolean {
            val folder = File(context.filesDir, "downloads")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val file = File(folder, fileName)
            return file.exists()
        }

        fun findDownloadedMeditationFiles(context: Context, meditationToken: String): List<String> {
            val folder = File(context.filesDir, "downloads")
            if (!folder.exists()) return emptyList()
            // A meditation's file is named after its media token, which the cache maps from the
            // meditation token when the download completes.
            val mediaToken = CacheManager(context).getMediaTokenByMeditationToken(meditationToken) ?: return emptyList()

            val resultList = mutableListOf<String>()

            // The match is on the exact name "<mediaToken>.mp3", so the list holds at most one
            // entry, the media token itself; if listFiles returns null, the result is empty.
            folder.listFiles()?.forEach { file ->
                if (file.isFile && file.name == "$mediaToken.mp3") {
                    val nameWithoutExtension = file.name.removeSuffix(".mp3")
                    resultList.add(nameWithoutExtension)
                }
            }

            return resultList
        }


        fun getAllDownloadedFiles(context: Context): List<File> {
            val folder = File(context.filesDir, "downloads")
            if (!folder.exists()) return emptyList()

            // Only plain files ending in .mp3 are returned; subfolders and other files are
            // skipped.
            return folder.listFiles()?.filter { it.isFile && it.name.endsWith(".mp3") } ?: emptyList()
        }



        /**
         * Text longer than index is cut to its first index-1 characters plus "...", e.g. 50
         * characters with index 40 gives 39 characters and "...", 42 in all; index must be at
         * least 1 for the substring.
         */
        fun truncateText(text: String, index: Int = 40): String {
            if(text.isEmpty())
                return ""
            if(text.length > index){
                return text.substring(0, index-1) + "..."
            }
            else{
                return text
            }
        }


        /**
         * Example: 3725 gives hours 1, minutes 62 % 60 = 2 and secs 5, so "01:02:05"; 125 gives
         * "02:05". Zero or negative input returns "00:00".
         */
        fun calculateTime(seconds: Long): String {
            if(seconds <= 0L){
                return "00:00"
            }
            val hours = TimeUnit.SECONDS.toHours(seconds)
            val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
            val secs = seconds % 60

            // Format as "HH:MM:SS" or "MM:SS"
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, secs)
            } else {
                String.format("%02d:%02d", minutes, secs)
            }

        }
        fun priceFormat(price: String): String{
            // Non-numeric input formats as 0; "1234567" becomes "1,234,567", using the default
            // locale's grouping separator.
            val p = price.toLongOrNull() ?: 0L
            val formatter = DecimalFormat("#,###")
            return formatter.format(p)
        }
        fun getRawContent(context: Context, resourceId: Int): String {
            val inputStream = context.resources?.openRawResource(resourceId)
            // Each line is followed by \r\n, so the result always ends with a line break and all
            // line endings become CRLF; a null resources object or stream yields "".
            return inputStream?.bufferedReader()?.readLines()?.joinToString("") {"$it\r\n"} ?: ""

        }
        fun getVersionName(context: Context) : String?{
            val pInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_ACTIVITIES
            )
            return pInfo.versionName
        }

        fun launchInsta(context: Context,  username: String) {
            // The /_u/ path, with the explicit component set below, targets the Instagram app's
            // URL handler; if that activity is absent, the ActivityNotFoundException falls back to
            // the plain profile URL for any viewer.
            val appUri: Uri = Uri.parse("http://instagram.com/_u/$username")
            val appIntent = Intent(Intent.ACTION_VIEW, appUri)
            val webUri =
                Uri.parse("http://instagram.com/$username")
            val webIntent = Intent(Intent.ACTION_VIEW, webUri)
            appIntent.component = ComponentName(
                "com.instagram.android",
                "com.instagram.android.activity.UrlHandlerActivity"
            )
            try {
                context.startActivity(appIntent)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(webIntent)
            }
        }
        fun launchTelegram(context: Context, username : String) {
            val uri: Uri = Uri.parse("tg://resolve?domain=${username}")
            val telegram = Intent(Intent.ACTION_VIEW, uri)
            // If no app handles the tg scheme, the exception is only printed and nothing opens.
            try {
                context.startActivity(telegram)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }


        fun convertDpToPixel(dp: Float, context: Context): Float {
            // densityDpi divided by DENSITY_DEFAULT (160) is the scale factor, e.g. 10 dp at 480
            // dpi gives 30 px.
            return dp * (context.resources
                .displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        fun convertPixelsToDp(px: Float, context: Context): Float {
            return px / (context.resources
                .displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // No active network, or no capabilities for it, counts as not connected.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

            // This checks that the network declares internet capability, not that a request will
            // actually succeed.
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun showDefaultAlertDialog(context: Context, resLayoutId:Int,  title: String?, message: String?,
                                   confirmBtnText: String?, cancelBtnText: String?, cancelable: Boolean, showCancelButton: Boolean,
                                   confirmListener: View.OnClickListener?, cancelListener: View.OnClickListener?) {
            // The dialog is shown first because its custom layout's views can only be found once
            // show() has inflated it. The layout must contain txtTitle, txtMessage, btnConfirm and
            // btnCancel, or the !! below throws.
            val dialog = AlertDialog.Builder(context).setView(resLayoutId).setCancelable(cancelable).show()

            val titleTextView = dialog.findViewById<AppCompatTextView>(R.id.txtTitle)
            val messageTextView = dialog.findViewById<AppCompatTextView>(R.id.txtMessage)
            val confirmButton = dialog.findViewById<AppCompatButton>(R.id.btnConfirm)
            val cancelButton = dialog.findViewById<AppCompatButton>(R.id.btnCancel)

            titleTextView!!.text = title
            messageTextView!!.text = message
            confirmButton!!.text = confirmBtnText
            cancelButton!!.text = cancelBtnText
            cancelButton.visibility = if(showCancelButton) View.VISIBLE else View.GONE

            // Both buttons dismiss the dialog before calling their optional listener, so a
            // listener runs after the dialog is closed.
            confirmButton.setOnClickListener {
                dialog.dismiss()
                confirmListener?.onClick(it)
            }
            cancelButton.setOnClickListener {
                dialog.dismiss()
                cancelListener?.onClick(it)
            }
        }

        // Logging is disabled; kept as a no-op hook.
        fun debugLog(tag: String, message: String) {
        }


    }
}
