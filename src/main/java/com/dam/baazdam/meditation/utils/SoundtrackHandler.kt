/*
 * Keeps the user's selected soundtracks as one JSON array in preferences, matched by
 * soundtrack_token. Each change reads the whole list through getSelectedList, edits that copy and
 * writes the full list back, so the stored array is the only shared state between calls.
 */
package com.dam.baazdam.meditation.utils

import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.models.Soundtrack
import com.dam.baazdam.meditation.providers.PrefManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SoundtrackHandler {
    companion object {
        fun updateItem(item: Soundtrack) {
            val list = getSelectedList()
            // Only the first entry with a matching token is replaced; if none matches, nothing is
            // written.
            val index = list.indexOfFirst { it.soundtrack_token == item.soundtrack_token }
            if (index >= 0) {
                list[index] = item
                PrefManager(AppController.appContext).soundtrackSelectedList = Gson().toJson(list)
            }
        }
        fun addSelectItem(item: Soundtrack){
            val list = getSelectedList()
            // The token check stops this method from adding a second entry with a token already in
            // the list.
            if(list.firstOrNull{it.soundtrack_token == item.soundtrack_token} == null){
                list.add(item)
                PrefManager(AppController.appContext).soundtrackSelectedList = Gson().toJson(list)
            }
        }

        fun getSelectedList(): ArrayList<Soundtrack> {
            val list = ArrayList<Soundtrack>()
            val result = PrefManager(AppController.appContext).soundtrackSelectedList
            // A missing or empty preference, or JSON that parses to null, yields an empty list, so
            // callers always get a fresh mutable list.
            if(!result.isNullOrEmpty()){
                val array = Gson().fromJson<ArrayList<Soundtrack>>(result, object: TypeToken<List<Soundtrack?>?>() {}.type)
                if(array != null && array.size > 0)
                    list.addAll(array)
            }
            return list
        }
        fun deselectSoundtrack(soundtrackToken: String){
            val list = getSelectedList()
            if(list.isEmpty()){
                return
            }

            // Iterate over a copy so items can be removed from the original list
            val cloneList = ArrayList(list)
            cloneList.forEach {
                if(it.soundtrack_token == soundtrackToken){
                    list.remove(it)
                }
            }
            // The list is written back even when no token matched, which stores the same list
            // again.
            PrefManager(AppController.appContext).soundtrackSelectedList = Gson().toJson(list)
        }

        fun removeAll() {
            // Stores "[]" rather than clearing the key, and getSelectedList reads that as an empty
            // list.
            val list = arrayListOf<Soundtrack>()
            PrefManager(AppController.appContext).soundtrackSelectedList = Gson().toJson(list)

        }


    }
}
