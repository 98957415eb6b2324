package com.dam.baazdam.meditation.utils

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

object MediaDownloader {

    private val client = OkHttpClient()

    /**
     * SupervisorJob keeps one failed download from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * All three are keyed by file name and are touched only under the lock on this object.
     */
    private val activeCalls = mutableMapOf<String, Call>()
    private val activeJobs = mutableMapOf<String, Job>()
    private val cancelledKeys = mutableSetOf<String>()

    /* ---------------- PUBLIC API ---------------- */
    fun downloadFile(
        context: Context,
        url: String,
        token: String,
        fileName: String,
        onProgress: (Int) -> Unit,
        onComplete: (File) -> Unit,
        onError: (String) -> Unit
    ) {
        val job = scope.launch {
            // A new download of the same file starts without a pending cancellation
            synchronized(this@MediaDownloader) { cancelledKeys.remove(fileName) }
            // The file being written until it is whole; a download that stops part-way deletes it.
            var partFile: File? = null
            try {
                val request = Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "Bearer $token")
                    .build()
                val call = client.newCall(request)
                synchronized(this@MediaDownloader) { activeCalls[fileName] = call }

                // execute() blocks, so this runs on Dispatchers.IO; every callback is switched to
                // the main thread.
                call.execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        withContext(Dispatchers.Main) { onError("Error: ${response.code}") }
                        return@launch
                    }

                    // contentLength() is -1 when the size is unknown, and progress is then never
                    // reported.
                    val totalBytes = body.contentLength()
                    val outputFile = File(File(context.filesDir, "downloads").apply { mkdirs() }, fileName).also { partFile = it }
                    body.byteStream().use { input ->
                        FileOutputStream(outputFile).use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var downloadedBytes = 0L
                            while (true) {
                                // Checked between 8 KB chunks, so a cancellation takes effect once
                                // the current read returns.
                                if (isCancelled(fileName)) {
                                    outputFile.delete()
                                    // cancelDownload has cancelled this coroutine too, so the report
                                    // goes out under NonCancellable.
                                    withContext(NonCancellable + Dispatchers.Main) { onError("CANCELLED") }
                                    return@launch
                                }
                                val read = input.read(buffer)
                                if (read == -1) break
                                output.write(buffer, 0, read)
                                downloadedBytes += read
                                if (totalBytes > 0) {
                                    // The product is taken in Long before narrowing: 4,096 of
                                    // 10,240 bytes gives 40.
                                    val progress = (downloadedBytes * 100 / totalBytes).toInt()
                                    withContext(Dispatchers.Main) { onProgress(progress) }
                                }
                            }
                        }
                    }
                    partFile = null
                    withContext(Dispatchers.Main) { onComplete(outputFile) }
                }
            } catch (e: IOException) {
                // Cancelling the call makes the blocking read throw IOException; the flag set by
                // cancelDownload tells that apart from a network failure.
                partFile?.delete()
                if (isCancelled(fileName)) {
                    withContext(NonCancellable + Dispatchers.Main) { onError("CANCELLED") }
                } else {
                    withContext(Dispatchers.Main) { onError(e.message ?: "Download failed") }
                }
            } catch (e: Exception) {
                // Any other failure, such as a malformed URL, is reported too. A cancellation that
                // lands while a callback waits for the main thread arrives here as a
                // CancellationException and is reported as CANCELLED.
                withContext(NonCancellable + Dispatchers.Main) {
                    onError(if (isCancelled(fileName)) "CANCELLED" else e.message ?: "Download failed")
                }
            } finally {
                // Runs on every outcome, including the early returns and a cancellation that lands
                // while a callback waits for the main thread.
                partFile?.delete()
                synchronized(this@MediaDownloader) {
                    activeCalls.remove(fileName)
                    activeJobs.remove(fileName)
                }
            }
        }
        synchronized(this) { activeJobs[fileName] = job }
    }

    fun cancelDownload(fileName: String) {
        // The mark is set before the call is cancelled so the resulting IOException is reported as
        // a cancellation. The key stays until the next download of the same name clears it.
        synchronized(this) {
            cancelledKeys.add(fileName)  // Mark as cancelled

            activeCalls[fileName]?.cancel()  // Cancel HTTP call
            activeJobs[fileName]?.cancel()   // Cancel coroutine

            // Remove from maps
            activeCalls.remove(fileName)
            activeJobs.remove(fileName)
        }
    }


    private fun isCancelled(key: String): Boolean =
        synchronized(this) { cancelledKeys.contains(key) }
}
