package com.dam.baazdam.meditation.providers

import android.content.Context
import android.content.SharedPreferences
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Category
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

/**
 * Stores API responses, meditations keyed by media token, and the category list in one prefs file.
 * Each entry has a write time, and entries older than 124 hours count as missing.
 */
class CacheManager(private val context: Context) {

    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * A single editor is shared by every method. Each apply() commits whatever edits are pending
     * on it, and the in-memory values update at once.
     */
    private val editor: SharedPreferences.Editor = pref.edit()
    private val gson: Gson = Gson()

    companion object {
        private const val PREF_NAME = "api_cache"
        private const val KEY_PREFIX = "cache_"
        private const val TIMESTAMP_PREFIX = "timestamp_"
        // 124 hours is 5 days and 4 hours, or 446,400,000 ms.
        private const val CACHE_EXPIRY_HOURS = 124L
        private const val MEDITATION_BY_MEDIA_PREFIX = "meditation_by_media_"
        private const val MEDITATION_BY_MEDIA_TIMESTAMP_PREFIX = "meditation_by_media_timestamp_"
        private const val MEDIA_TOKEN_BY_MEDITATION_PREFIX = "media_token_by_meditation_"
        private const val CATEGORIES_LIST_KEY = "categories_list_cache"
        private const val CATEGORIES_LIST_TIMESTAMP_KEY = "categories_list_timestamp"
    }

    /**
     * Generate cache key from URL and parameters
     */
    private fun generateCacheKey(url: String, params: Map<String, String>): String {
        // Sorting makes the key independent of map order: {b=2, a=1} and {a=1, b=2} both give
        // "url_a=1&b=2". Empty params give "url_".
        val paramsString = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return "${url}_${paramsString}"
    }

    /**
     * Save ApiResponse to cache with timestamp
     */
    fun saveCache(url: String, params: Map<String, String>, apiResponse: ApiResponse) {
        try {
            val cacheKey = generateCacheKey(url, params)
            // Timestamp keys do not start with KEY_PREFIX, so the scans below can tell data keys
            // from timestamp keys.
            val timestampKey = "$TIMESTAMP_PREFIX$cacheKey"
            val cacheKeyWithPrefix = "$KEY_PREFIX$cacheKey"
            
            val jsonString = gson.toJson(apiResponse)
            val currentTime = System.currentTimeMillis()

            editor.putString(cacheKeyWithPrefix, jsonString)
            editor.putLong(timestampKey, currentTime)
            editor.apply()
        } catch (e: Exception) {
            // Failures are only logged; the previously stored entry stays as it was.
            e.printStackTrace()
        }
    }

    /**
     * Get ApiResponse from cache if valid (not expired)
     * Returns null if cache doesn't exist or is expired
     */
    fun getCache(url: String, params: Map<String, String>): ApiResponse? {
        try {
            val cacheKey = generateCacheKey(url, params)
            val timestampKey = "$TIMESTAMP_PREFIX$cacheKey"
            val cacheKeyWithPrefix = "$KEY_PREFIX$cacheKey"

            // A missing timestamp reads as 0, so the difference is huge and the entry is treated
            // as expired. The removes are harmless then.
            val savedTimestamp = pref.getLong(timestampKey, 0L)
            val currentTime = System.currentTimeMillis()
            // If the clock has moved back, the difference is negative and the entry counts as
            // fresh.
            val timeDifference = currentTime - savedTimestamp

            // Check if cache is expired (older than 124 hours)
            if (timeDifference > TimeUnit.HOURS.toMillis(CACHE_EXPIRY_HOURS)) {
                // Cache expired, remove it
                editor.remove(cacheKeyWithPrefix)
                editor.remove(timestampKey)
                editor.apply()
                return null
            }

            // Cache is valid, return it
            val jsonString = pref.getString(cacheKeyWithPrefix, null)
            if (jsonString != null) {
                return gson.fromJson(jsonString, ApiResponse::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Check if cache exists and is valid for the given URL and parameters
     */
    fun hasValidCache(url: String, params: Map<String, String>): Boolean {
        // Parses the full JSON, and may delete an expired entry as a side effect.
        return getCache(url, params) != null
    }

    /**
     * Clear all cache entries
     */
    fun clearAllCache() {
        // Removes every key in this prefs file, including media-token mappings and categories.
        editor.clear()
        editor.apply()
    }

    /**
     * Clear cache for a specific URL and parameters
     */
    fun clearCache(url: String, params: Map<String, String>) {
        try {
            val cacheKey = generateCacheKey(url, params)
            val timestampKey = "$TIMESTAMP_PREFIX$cacheKey"
            val cacheKeyWithPrefix = "$KEY_PREFIX$cacheKey"
            
            editor.remove(cacheKeyWithPrefix)
            editor.remove(timestampKey)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get cache age in hours
     * Returns -1 if cache doesn't exist
     */
    fun getCacheAge(url: String, params: Map<String, String>): Long {
        try {
            val cacheKey = generateCacheKey(url, params)
            val timestampKey = "$TIMESTAMP_PREFIX$cacheKey"
            val savedTimestamp = pref.getLong(timestampKey, 0L)
            
            if (savedTimestamp > 0) {
                val currentTime = System.currentTimeMillis()
                val timeDifference = currentTime - savedTimestamp
                // Truncates to whole hours: 90 minutes gives 1.
                return TimeUnit.MILLISECONDS.toHours(timeDifference)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Find meditation in cached ApiResponse by meditation token
     * Iterates through all cache entries to find a matching meditation
     */
    fun findMeditationByToken(url: String, meditationToken: String): ApiResponse? {
        try {
            // Get all cache entries
            val allEntries = pref.all
            val currentTime = System.currentTimeMillis()
            
            // Iterate through all entries to find cache for the given URL
            for ((key, value) in allEntries) {
                // Check if this is a cache entry (not timestamp) and contains the URL
                if (key.startsWith(KEY_PREFIX) && key.contains(url)) {
                    // Check if cache is still valid
                    val timestampKey = "$TIMESTAMP_PREFIX${key.removePrefix(KEY_PREFIX)}"
                    val savedTimestamp = pref.getLong(timestampKey, 0L)
                    val timeDifference = currentTime - savedTimestamp
                    
                    // Expired entries are skipped here but not removed.
                    if (savedTimestamp > 0 && timeDifference <= TimeUnit.HOURS.toMillis(CACHE_EXPIRY_HOURS)) {
                        // Cache is valid, check if it contains the meditation
                        val jsonString = value as? String
                        if (jsonString != null) {
                            try {
                                val apiResponse = gson.fromJson(jsonString, ApiResponse::class.java)
                                // Only successful responses whose embedded meditation has this
                                // token count.
                                if (apiResponse.status && apiResponse.data?.meditation?.meditation_token == meditationToken) {
                                    return apiResponse
                                }
                            } catch (e: Exception) {
                                // Skip invalid entries
                                continue
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Save meditation by media token
     */
    fun saveMeditationByMediaToken(mediaToken: String, meditation: com.dam.baazdam.meditation.models.Meditation) {
        try {
            // MEDITATION_BY_MEDIA_PREFIX is also a prefix of the timestamp keys, which matters
            // when scanning.
            val cacheKey = "$MEDITATION_BY_MEDIA_PREFIX$mediaToken"
            val timestampKey = "$MEDITATION_BY_MEDIA_TIMESTAMP_PREFIX$mediaToken"

            val jsonString = gson.toJson(meditation)
            val currentTime = System.currentTimeMillis()

            editor.putString(cacheKey, jsonString)
            editor.putLong(timestampKey, currentTime)

            // Also save the reverse mapping: meditation_token -> media_token
            meditation.meditation_token?.let { meditationToken ->
                val reverseKey = "$MEDIA_TOKEN_BY_MEDITATION_PREFIX$meditationToken"
                // This mapping has no timestamp, so no expiry check ever removes it. It can
                // outlive the meditation entry it points to.
                editor.putString(reverseKey, mediaToken)
            }

            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get media token by meditation token
     */
    fun getMediaTokenByMeditationToken(meditationToken: String): String? {
        try {
            val key = "$MEDIA_TOKEN_BY_MEDITATION_PREFIX$meditationToken"
            return pref.getString(key, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Get meditation by media token
     */
    fun getMeditationByMediaToken(mediaToken: String): com.dam.baazdam.meditation.models.Meditation? {
        try {
            val cacheKey = "$MEDITATION_BY_MEDIA_PREFIX$mediaToken"
            val timestampKey = "$MEDITATION_BY_MEDIA_TIMESTAMP_PREFIX$mediaToken"

            val savedTimestamp = pref.getLong(timestampKey, 0L)
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - savedTimestamp

            // With no stored timestamp, the method returns null without touching storage.
            if (savedTimestamp > 0 && timeDifference <= TimeUnit.HOURS.toMillis(CACHE_EXPIRY_HOURS)) {
                // Cache is valid, return it
                val jsonString = pref.getString(cacheKey, null)
                if (jsonString != null) {
                    return gson.fromJson(jsonString, com.dam.baazdam.meditation.models.Meditation::class.java)
                }
            } else if (savedTimestamp > 0) {
                // Cache expired (older than 124 hours), remove it
                editor.remove(cacheKey)
                editor.remove(timestampKey)
                editor.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Find meditation by scanning all download cache keys
     * Iterates through all "meditation_by_media_*" keys to find matching meditation_token
     */
    fun findMeditationByDownloadedFiles(meditationToken: String): com.dam.baazdam.meditation.models.Meditation? {
        try {
            val allEntries = pref.all
            val currentTime = System.currentTimeMillis()

            // Iterate through all download cache keys
            for ((key, value) in allEntries) {
                // Timestamp keys match this prefix too. Their derived timestamp key does not
                // exist, so it reads 0 and fails the check below.
                if (key.startsWith(MEDITATION_BY_MEDIA_PREFIX)) {
                    // Check if timestamp is still valid
                    val timestampKey = key.replace(MEDITATION_BY_MEDIA_PREFIX, MEDITATION_BY_MEDIA_TIMESTAMP_PREFIX)
                    val savedTimestamp = pref.getLong(timestampKey, 0L)
                    val timeDifference = currentTime - savedTimestamp

                    if (savedTimestamp > 0 && timeDifference <= TimeUnit.HOURS.toMillis(CACHE_EXPIRY_HOURS)) {
                        // Cache is valid, check if it's the right meditation
                        val jsonString = value as? String
                        if (jsonString != null) {
                            try {
                                val meditation = gson.fromJson(jsonString, com.dam.baazdam.meditation.models.Meditation::class.java)
                                if (meditation.meditation_token == meditationToken) {
                                    return meditation
                                }
                            } catch (e: Exception) {
                                // Skip invalid entries
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Save categories list to cache
     */
    fun saveCategoriesList(categories: List<Category>) {
        try {
            val jsonString = gson.toJson(categories)
            val currentTime = System.currentTimeMillis()

            editor.putString(CATEGORIES_LIST_KEY, jsonString)
            editor.putLong(CATEGORIES_LIST_TIMESTAMP_KEY, currentTime)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get categories list from cache if valid (not expired)
     * Returns null if cache doesn't exist or is expired
     */
    fun getCategoriesList(): ArrayList<Category>? {
        try {
            val savedTimestamp = pref.getLong(CATEGORIES_LIST_TIMESTAMP_KEY, 0L)

            // A list that was never saved returns null here, before the expiry branch, so nothing
            // is removed.
            if (savedTimestamp <= 0) {
                return null
            }

            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - savedTimestamp

            // Check if cache is expired (older than 124 hours)
            if (timeDifference > TimeUnit.HOURS.toMillis(CACHE_EXPIRY_HOURS)) {
                editor.remove(CATEGORIES_LIST_KEY)
                editor.remove(CATEGORIES_LIST_TIMESTAMP_KEY)
                editor.apply()
                return null
            }

            val jsonString = pref.getString(CATEGORIES_LIST_KEY, null) ?: return null
            // The TypeToken keeps the element type, so Gson builds Category objects instead of
            // generic maps.
            val listType = object : TypeToken<ArrayList<Category>>() {}.type
            return gson.fromJson(jsonString, listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
