/*
 * Keeps the user's liked meditations as one Gson JSON array in PrefManager's likedMeditation
 * preference. Every operation reads the whole list through getAllData, changes it in memory and
 * writes the whole list back, so nothing is cached between calls. Entries are matched by id only.
 */
package com.dam.baazdam.meditation.utils

import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.providers.PrefManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LikeHandler {

    companion object {

        /**
         * Acts as a toggle. A meditation already stored is removed and false is returned.
         * Otherwise it is appended and true is returned, so the result tells whether the item is
         * now liked.
         */
        fun addLikeMeditation(meditation: Meditation): Boolean {
            val likedMeditationList = getAllData()
            var foundIndex = -1
            for (i in likedMeditationList.indices) {
                if (likedMeditationList[i].id == meditation.id) {
                    foundIndex = i
                    break
                }
            }
            return if (foundIndex != -1) {
                // This overload reads storage again and writes its own copy, so the list read
                // above is left unused.
                removeMeditationFromLikes(meditation.id!!)
                false
            } else {
                likedMeditationList.add(meditation)
                val gson = Gson()
                val jsonString = gson.toJson(likedMeditationList)
                PrefManager(AppController.appContext).likedMeditation = jsonString
                true
            }
        }

        fun isLiked(meditationId: Int): Boolean {

            for (meditation in getAllData()) {
                if (meditation.id != null && meditation.id == meditationId) {
                    return true
                }
            }


            return false
        }
        fun isLiked(meditation: Meditation): Boolean {

            for (likedMeditation in getAllData()) {
                if (likedMeditation.id == meditation.id) {
                    return true
                }
            }


            return false
        }

        fun removeMeditationFromLikes(meditation: Meditation) {

            val likedMeditationList = getAllData()

            // Loops over a copy so removing from the original list does not break iteration. Every
            // stored entry with a matching id is dropped, duplicates included.
            for (currentMeditation in ArrayList(likedMeditationList)) {
                if (currentMeditation.id == meditation.id) {
                    likedMeditationList.remove(currentMeditation)
                }
            }
            val gson = Gson()
            val jsonString = gson.toJson(likedMeditationList)
            PrefManager(AppController.appContext).likedMeditation = jsonString
        }

        fun removeMeditationFromLikes(meditationId: Int) {

            val likedMeditationList = getAllData()
            for (meditation in ArrayList(likedMeditationList)) {
                if (meditation.id != null && meditation.id == meditationId) {
                    likedMeditationList.remove(meditation)
                }
            }
            val gson = Gson()
            val jsonString = gson.toJson(likedMeditationList)
            PrefManager(AppController.appContext).likedMeditation = jsonString
        }

        /**
         * Writes an empty JSON array instead of clearing the preference, so getAllData later
         * parses it to an empty list.
         */
        fun removeAll() {
            val list: ArrayList<Meditation> = ArrayList()
            val gson = Gson()
            val jsonString = gson.toJson(list)
            PrefManager(AppController.appContext).likedMeditation = jsonString
        }

        /**
         * Always returns a new mutable list. It is empty when nothing is stored or the stored JSON
         * parses to null or to no items.
         */
        fun getAllData(): ArrayList<Meditation> {
            val meditationList: ArrayList<Meditation> = ArrayList()
            val savedList = PrefManager(AppController.appContext).likedMeditation
            val gson = Gson()
            var list: ArrayList<Meditation>?
            if (savedList != null) {
                list =
                    gson.fromJson(savedList, object : TypeToken<List<Meditation?>?>() {}.type)
                if (list != null && list.size > 0) {
                    meditationList.addAll(list)
                }
            }
            return meditationList
        }
    }
}
