package com.dam.baazdam.meditation.network

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.providers.CacheManager
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.Utilities
import com.google.gson.Gson

class ApiController {

    /**
     * ######## Interface #############################################################################
     */
    interface ServerCallback {
        fun onFailed(errorMessage: String?)
        fun onResponse(apiResponse: ApiResponse?)
    }

    companion object {

        /**
         * This is the per-attempt socket timeout in milliseconds, not a limit on the whole
         * request.
         */
        private const val REQUEST_TIMEOUT_MS = 50000

        /**
         * The one request queue of the app, built on the application context by the first request;
         * its dispatcher threads serve every later request.
         */
        private var requestQueue: RequestQueue? = null

        // A JVM system property (set by the tests and the start) points it at the replacement server.
        val BASE_URL = System.getProperty("meditation.baseUrl") ?: "https://meditation-app.example/api/"

        /**
         * ######## App Rest API List #############################################################################
         */
        val LOGIN = BASE_URL + "login"
        val VERIFY = BASE_URL + "verify"
        val LOGOUT = BASE_URL + "account/logout"
        val GET_PROFILE = BASE_URL + "profile/get"
        val UPDATE_PROFILE = BASE_URL + "profile/update"
        val MEDITATIONS_LIST = BASE_URL + "meditations/list"
        val MEDITATIONS_LIST_ALL = BASE_URL + "meditations/list/all"
        val MEDITATION_SINGLE = BASE_URL + "meditation/single"
        val HOME_FEEDS = BASE_URL + "main/feeds"
        val CATEGORIES_LIST = BASE_URL + "categories/list"
        val CATEGORY_MEDITATIONS = BASE_URL + "categories/meditations"
        val TAGS_LIST = BASE_URL + "tags/list"
        val COURSES_LIST = BASE_URL + "courses/list"
        val COURSE_SINGLE = BASE_URL + "course/single"
        val COURSE_SINGLE_LIKE = BASE_URL + "course/single/like"
        val COURSE_SINGLE_DISLIKE = BASE_URL + "course/single/dislike"
        val COURSE_LIST_USER = BASE_URL + "user/courses/list"
        val MEDITATIONS_SEARCH = BASE_URL + "meditations/search"
        val COURSES_SEARCH = BASE_URL + "courses/search"
        val SOUNDTRACKS_LIST = BASE_URL + "soundtracks/list"
        val SOUNDTRACKS_SINGLE = BASE_URL + "soundtracks/single"
        val PACKAGES_LIST = BASE_URL + "packages/list"
        val GATEWAY_PACKAGES_PURCHASE = BASE_URL + "packages/purchase"
        val PACKAGES_PURCHASE = BASE_URL + "submit/bazaar/purchase/package"
        val COURSE_PURCHASE = BASE_URL + "submit/bazaar/purchase/course"
        //------ Therapy Calendar -------//
        val AVAILABLE_SLOTS = BASE_URL + "slots/available"
        val RESERVE_SLOT = BASE_URL + "slots/book"
        //------- Meditation Order --------//
        val FILE_MEDITATION_PRICES = BASE_URL + "order/meditation/prices"
        val FORM_ORDER_MEDITATION = BASE_URL + "order/meditation/file"
        //------- Journal Module ----------//
        val JOURNAL_META = BASE_URL + "journal/meta"
        val JOURNAL_LIST = BASE_URL + "journal/list"
        val JOURNAL_SINGLE = BASE_URL + "journal/single"
        val JOURNAL_SAVE = BASE_URL + "journal/save"
        val JOURNAL_DELETE = BASE_URL + "journal/delete"
        val JOURNAL_SYNC = BASE_URL + "journal/sync"
        val JOURNAL_STATS = BASE_URL + "journal/stats"

        /**
         * ######## Cached Endpoints Configuration #############################################################################
         * List of endpoint patterns that should be cached.
         */
        private val CACHEABLE_ENDPOINTS = setOf(
            // Home Feeds
            HOME_FEEDS,                  // main/feeds

            // Tags & Categories
            TAGS_LIST,                    // tags/list
            CATEGORIES_LIST,              // categories/list

            // Meditations
            MEDITATIONS_LIST,             // meditations/list
            MEDITATIONS_LIST_ALL,         // meditations/list/all
            MEDITATION_SINGLE,            // meditation/single
            CATEGORY_MEDITATIONS,         // categories/meditations

            // Search
            MEDITATIONS_SEARCH,

            // Other caching endpoints
            COURSES_LIST,
            COURSES_SEARCH,
            SOUNDTRACKS_LIST,
            PACKAGES_LIST,
            GET_PROFILE
        )

        /**
         * Checks if the given URL should be cached based on predefined endpoint patterns.
         * Uses contains matching.
         * @param url The full API URL to check
         * @return true if the endpoint should be cached, false otherwise
         */
        private fun shouldCache(url: String?): Boolean {
            if (url == null) return false
            // Matching is by substring, so any URL that contains a listed endpoint is cached.
            // MEDITATIONS_LIST also matches MEDITATIONS_LIST_ALL, and a URL with a query string
            // appended still counts.
            return CACHEABLE_ENDPOINTS.any { endpoint ->
                url.contains(endpoint)
            }
        }

        /**
         * ######## Request Controller #############################################################################
         * Make request to server. Handles network checks, caching, and error handling.
         */
        fun request(context: Context, url: String?, params: HashMap<String, String>, callback: ServerCallback) {
            // Initialize cache and network utilities
            val cacheManager = CacheManager(context)
            val isNetworkAvailable = Utilities.isNetworkConnected(context)
            val shouldUseCache = shouldCache(url)

            // Track if we served cached data to avoid duplicate callbacks
            var servedFromCache = false

            // If this is a cacheable request, check cache first
            if (shouldUseCache) {
                // The cache key is the URL plus params, so the same endpoint with different params
                // gets separate entries.
                val cachedResponse = cacheManager.getCache(url ?: "", params)

                if (cachedResponse != null) {
                    // Return cached data immediately regardless of network status
                    Utilities.debugLog("_CACHE_", "Returning cached data for: $url")
                    // With a cache hit and a live network, onResponse can fire twice: once here
                    // with cached data and again later with fresh data. Callers must tolerate a
                    // second call that replaces the first.
                    callback.onResponse(cachedResponse)
                    servedFromCache = true

                    // If no network available, we're done - use cache only
                    if (!isNetworkAvailable) {
                        Utilities.debugLog("_CACHE_", "No network available, using cache only")
                        return
                    }
                    // If network is available, continue to fetch fresh data
                } else {
                    // No cached data available
                    if (!isNetworkAvailable) {
                        Utilities.debugLog("_CACHE_", "No network and no cache available")
                        // Callers compare against the literal codes NO_INTERNET, FORCE_LOGOUT and
                        // INTERNAL_ERROR, so these strings must stay in step with those callers.
                        callback.onFailed("NO_INTERNET")
                        return
                    }
                    // Network available but no cache, proceed with network request
                }
            } else {
                // Not a cacheable request, check network and proceed normally
                if (!isNetworkAvailable) {
                    callback.onFailed("NO_INTERNET")
                    return
                }
            }

            /** Fetch user token */
            val pref = PrefManager(context)
            val userToken = pref.accountToken

            /** Prepare Header */
            val headers = HashMap<String, String>()
            // The Authorization header is added only when a non-empty token is stored, so requests
            // without a login go out unauthenticated.
            if (!userToken.isNullOrEmpty()) {
                headers["Authorization"] = "Bearer $userToken"
                Utilities.debugLog("_DEV_", "token: [set]")
            }
            headers["Accept"] = "application/json"

            /**  Send Request */
            val queue = requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }
            // Every endpoint is called with POST, including the read-only list and search URLs.
            val stringRequest: StringRequest = object : StringRequest(Method.POST, url,
                Response.Listener { response ->
                    Utilities.debugLog("_DEV_", response)

                    // If the body does not parse as ApiResponse (an empty body gives null), the
                    // caller gets INTERNAL_ERROR unless cached data was already delivered.
                    try {
                        /** Parse the Json */
                        val responseParse = Gson().fromJson(response, ApiResponse::class.java)

                        // Save to cache if this is a cacheable request
                        if (shouldUseCache && responseParse.status) {
                            // Only responses whose status is true are stored, so a failed reply
                            // never overwrites a good cached one.
                            cacheManager.saveCache(url ?: "", params, responseParse)
                            Utilities.debugLog("_CACHE_", "Saved to cache: $url")
                        }

                        // Call success callback with fresh data
                        if (servedFromCache) {
                            // We already returned cached data, now returning fresh data
                            callback.onResponse(responseParse)
                        } else {
                            // First time returning data
                            callback.onResponse(responseParse)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!servedFromCache) callback.onFailed("INTERNAL_ERROR")
                    }
                }, Response.ErrorListener { volleyError ->
                    if (volleyError != null) {
                        /** logout user (if error code = 401) */
                        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                            // This returns before the servedFromCache check, so a 401 reports
                            // FORCE_LOGOUT even after cached data was delivered.
                            callback.onFailed("FORCE_LOGOUT")
                            return@ErrorListener
                        }
                        /** Internal server error (error code = 500) */
                        else if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 500) {
                            // A 500 also returns before the servedFromCache check, so
                            // INTERNAL_ERROR reaches the caller even when cached data was already
                            // shown.
                            callback.onFailed("INTERNAL_ERROR")
                            val errorResponse = volleyError.networkResponse.data
                            // decodeToString reads the error body as UTF-8, and the decoded text
                            // is only logged.
                            val decodedString = errorResponse.decodeToString()
                            Utilities.debugLog("_DEV_", decodedString)
                            return@ErrorListener
                        } else {
                            /** Print error */
                            // The error's class and message go to the console. This does not
                            // change what the callback receives.
                            println(volleyError.toString())

                            if (volleyError.message != null)
                                Utilities.debugLog("_DEV_", volleyError.message!!)
                        }

                        // If we already served from cache, don't call onFailed
                        // User can still use the cached data
                        if (servedFromCache) {
                            // After a cache hit, errors other than 401 and 500 are swallowed so
                            // the cached data stays in use.
                            Utilities.debugLog("_CACHE_", "Network error but user already has cached data")
                            return@ErrorListener
                        }

                        // Volley errors may have no message, so onFailed can receive null here.
                        callback.onFailed(volleyError.message)
                    }
                })
            {
                //pass params to request
                override fun getParams(): Map<String, String> {
                    // These params are sent as the form-encoded POST body and are the same map
                    // used for the cache key.
                    return params
                }

                //pass headers to request
                override fun getHeaders(): MutableMap<String, String> {
                    return headers
                }
            }

            // set time out
            stringRequest.retryPolicy = DefaultRetryPolicy(REQUEST_TIMEOUT_MS, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            // Every request goes through the app's one queue.
            queue.add(stringRequest)
        }

    }
}
