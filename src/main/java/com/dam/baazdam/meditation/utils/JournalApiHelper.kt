/*
 * Wraps the journal endpoints of ApiController. Each function builds a string parameter map, makes
 * one ApiController.request and turns the ApiResponse into a call on a small typed callback. A
 * reply counts as success only when status is true and the data that call needs is present.
 * Otherwise the server's error text, or a fallback code such as API_ERROR or NOT_FOUND, goes to
 * onFailed. Transport failures pass their code through unchanged. mapErrorMessage then converts
 * these codes into text for display.
 */
package com.dam.baazdam.meditation.utils

import android.content.Context
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.JournalEntry
import com.dam.baazdam.meditation.models.JournalMood
import com.dam.baazdam.meditation.models.JournalPagination
import com.dam.baazdam.meditation.network.ApiController

object JournalApiHelper {

    /**
     * Sends no parameters. When the server omits a value, moods default to an empty list and the
     * length limits default to 300 for titles and 10000 for bodies.
     */
    fun fetchMeta(context: Context, callback: MetaCallback) {
        val params = HashMap<String, String>()

        ApiController.request(
            context,
            ApiController.JOURNAL_META,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (response?.status == true && response.data != null) {
                        callback.onSuccess(
                            response.data?.journalMoods ?: emptyList(),
                            response.data?.journalMaxTitleLength ?: 300,
                            response.data?.journalMaxBodyLength ?: 10000
                        )
                    } else {
                        callback.onFailed(response?.error ?: "API_ERROR")
                    }
                }

                override fun onFailed(code: String?) {
                    callback.onFailed(code)
                }
            }
        )
    }

    /**
     * The page size is fixed at 20, and page is sent exactly as given. The query is trimmed and
     * left out when blank, so "  calm " sends "calm" while "   " sends no query key.
     */
    fun fetchList(context: Context, page: Int, query: String?, callback: ListCallback) {
        val params = hashMapOf<String, String>(
            "page" to page.toString(),
            "per_page" to "20"
        )
        if (!query.isNullOrBlank()) {
            params["query"] = query.trim()
        }

        ApiController.request(
            context,
            ApiController.JOURNAL_LIST,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (response?.status == true && response.data != null) {
                        // Pagination is passed through and may be null, so callers must handle a
                        // list with no paging info.
                        callback.onSuccess(
                            response.data?.journalEntries ?: emptyList(),
                            response.data?.journalPagination
                        )
                    } else {
                        callback.onFailed(response?.error ?: "API_ERROR")
                    }
                }

                override fun onFailed(code: String?) {
                    callback.onFailed(code)
                }
            }
        )
    }

    /**
     * Success requires an entry. A true status with no entry and no server error is reported as
     * NOT_FOUND, which mapErrorMessage can display.
     */
    fun fetchSingle(context: Context, journalToken: String, callback: EntryCallback) {
        val params = hashMapOf("journal_token" to journalToken)
        ApiController.request(
            context,
            ApiController.JOURNAL_SINGLE,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    val entry = response?.data?.journalEntry
                    if (response?.status == true && entry != null) {
                        callback.onSuccess(entry)
                    } else {
                        callback.onFailed(response?.error ?: "NOT_FOUND")
                    }
                }

                override fun onFailed(code: String?) {
                    callback.onFailed(code)
                }
            }
        )
    }

    /**
     * The caller builds params and they are sent unchanged, so the caller decides which fields go
     * out.
     */
    fun save(context: Context, params: HashMap<String, String>, callback: EntryCallback) {
        ApiController.request(
            context,
            ApiController.JOURNAL_SAVE,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    val entry = response?.data?.journalEntry
                    if (response?.status == true && entry != null) {
                        // created is true only when the server sends journalCreated as true; both
                        // null and false give false.
                        callback.onSuccess(entry, response.data?.journalCreated == true)
                    } else {
                        callback.onFailed(response?.error ?: "API_ERROR")
                    }
                }

                override fun onFailed(code: String?) {
                    callback.onFailed(code)
                }
            }
        )
    }

    /**
     * Only the status is checked, because a delete needs no data back.
     */
    fun delete(context: Context, journalToken: String, callback: DeleteCallback) {
        val params = hashMapOf("journal_token" to journalToken)
        ApiController.request(
            context,
            ApiController.JOURNAL_DELETE,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (response?.status == true) {
                        callback.onSuccess()
                    } else {
                        callback.onFailed(response?.error ?: "API_ERROR")
                    }
                }

                override fun onFailed(code: String?) {
                    callback.onFailed(code)
                }
            }
        )
    }

    fun fetchStats(context: Context, callback: StatsCallback) {
        val params = HashMap<String, String>()

        ApiController.request(
            context,
            ApiController.JOURNAL_STATS,
            params,
            object : ApiController.ServerCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (response?.status == true && response.data != null) {
                        // Missing counts become 0 and the last entry may be null, so an empty
                        // reply still reaches onSuccess as long as data exists.
                        callback.onSuccess(
                            response.data?.journalTotalEntries ?: 0,
                            response.data?.journalEntriesThisMonth ?: 0,
                            response.data?.journalLastEntry
                        )
                    } else {
                        callback.onFailed(response?.error ?: "API_ERROR")
                    }
                }

                override fun onFailed(code: String?) {
                    callback.onFailed(code)
                }
            }
        )
    }

    /**
     * Known codes map to fixed messages. Any other non-null code, including the API_ERROR fallback
     * used above, is returned as is, and only null gets the generic message.
     */
    fun mapErrorMessage(context: Context, error: String?): String {
        return when (error) {
            "NO_INTERNET" -> "اتصال اینترنت برقرار نیست"
            "INTERNAL_ERROR" -> "خطای سرور. بعداً تلاش کنید"
            "FORCE_LOGOUT" -> "لطفاً دوباره وارد شوید"
            "NOT_FOUND" -> "یادداشت یافت نشد"
            "INVALID_MEDITATION" -> "مدیتیشن مرتبط معتبر نیست"
            "BODY_REQUIRED" -> "متن یادداشت الزامی است"
            else -> error ?: "خطایی رخ داد"
        }
    }

    interface MetaCallback {
        fun onSuccess(moods: List<JournalMood>, maxTitleLength: Int, maxBodyLength: Int)
        fun onFailed(error: String?)
    }

    interface ListCallback {
        fun onSuccess(entries: List<JournalEntry>, pagination: JournalPagination?)
        fun onFailed(error: String?)
    }

    /**
     * The created default applies when an implementation is called without it, as fetchSingle
     * does.
     */
    interface EntryCallback {
        fun onSuccess(entry: JournalEntry, created: Boolean = false)
        fun onFailed(error: String?)
    }

    interface DeleteCallback {
        fun onSuccess()
        fun onFailed(error: String?)
    }

    interface StatsCallback {
        fun onSuccess(totalEntries: Int, entriesThisMonth: Int, lastEntry: JournalEntry?)
        fun onFailed(error: String?)
    }
}
