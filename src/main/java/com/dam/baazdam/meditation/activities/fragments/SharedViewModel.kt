/*
 * Keeps screen state that several fragments read and write: catalogue lists, the selected course
 * and category, the home search query and results, and a set of loading flags. Each value sits in
 * a private MutableLiveData that only the setters here change, and it is exposed as a read-only
 * LiveData that observers follow. The setters assign value, which LiveData allows only on the main
 * thread, so background work has to switch threads before calling them. None of the holders is
 * given a start value, so each reads null until its first set.
 */
package com.dam.baazdam.meditation.activities.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dam.baazdam.meditation.models.Category
import com.dam.baazdam.meditation.models.Course
import com.dam.baazdam.meditation.models.Feed
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.models.Soundtrack
import com.dam.baazdam.meditation.models.Tag

/**
 * As a ViewModel, an instance lasts across configuration changes of its owner, so the values kept
 * here outlive recreated fragment views.
 */
class SharedViewModel : ViewModel() {
    fun setSelectedCategory(data: Category) {
        _selectedCategory.value = data
    }

    /**
     * Every call notifies observers, even when the new query equals the one already held.
     */
    fun setHomeSearchQuery(data: String) {
        _homeSearchQuery.value = data
    }

    /**
     * The list is held by reference, so changes made to it afterwards reach no observer until a
     * list is set again.
     */
    fun setHomeSearchMeditations(data: ArrayList<Meditation>) {
        _homeSearchMeditations.value = data
    }

    fun setMeditations(data: ArrayList<Meditation>) {
        _meditations.value = data
    }

    fun setFeeds(data: List<Feed>) {
        _feeds.value = data
    }

    fun setTags(data: ArrayList<Tag>) {
        _tags.value = data
    }

    fun setSoundtracks(data: ArrayList<Soundtrack>) {
        _soundtracks.value = data
    }

    fun setCourses(data: ArrayList<Course>) {
        _courses.value = data
    }

    fun setCourse(data: Course) {
        _course.value = data
    }


    fun setCurrentCourseToken(data: String) {
        _currentCourseToken.value = data
    }

    /**
     * Like the other flags, this one reads null rather than false until it is first set.
     */
    fun setLoadingFeeds(loading: Boolean) {
        _isLoadingFeeds.value = loading
    }

    fun setLoadingCourses(loading: Boolean) {
        _isLoadingCourses.value = loading
    }

    fun setLoadingCourse(loading: Boolean) {
        _isLoadingCourse.value = loading
    }

    fun setLoadingTags(loading: Boolean) {
        _isLoadingTags.value = loading
    }

    fun setLoadingCategories(loading: Boolean) {
        _isLoadingCategories.value = loading
    }

    fun setLoadingMeditations(loading: Boolean) {
        _isLoadingMeditations.value = loading
    }

    /**
     * LiveData replays its latest value to each observer that starts later, so a true set here
     * stays visible until it is set back to false.
     */
    fun setNeedClearList(value: Boolean) {
        _isNeedClearList.value = value
    }

    fun setCategoriesList(data: ArrayList<Category>) {
        _categoriesList.value = data
    }

    //region Meditations
    private val _homeSearchMeditations = MutableLiveData<ArrayList<Meditation>>()
    private val _meditations = MutableLiveData<ArrayList<Meditation>>()
    val homeSearchMeditations: LiveData<ArrayList<Meditation>> = _homeSearchMeditations
    val meditations: LiveData<ArrayList<Meditation>> = _meditations
    //endregion


    //region Data
    private val _categoriesList = MutableLiveData<ArrayList<Category>>()
    private val _feeds = MutableLiveData<List<Feed>>()
    private val _tags = MutableLiveData<ArrayList<Tag>>()
    private val _soundtracks = MutableLiveData<ArrayList<Soundtrack>>()

    private val _currentCourseToken = MutableLiveData<String>()
    private val _courses = MutableLiveData<ArrayList<Course>>()
    private val _course = MutableLiveData<Course>()

    /**
     * The public fields are typed as LiveData, so code outside this class can observe them but
     * cannot assign to them.
     */
    val categoriesList: LiveData<ArrayList<Category>> = _categoriesList
    val feeds: LiveData<List<Feed>> = _feeds
    val tags: LiveData<ArrayList<Tag>> = _tags
    val soundtracks: LiveData<ArrayList<Soundtrack>> = _soundtracks

    val currentCourseToken: LiveData<String> = _currentCourseToken
    val courses: LiveData<ArrayList<Course>> = _courses
    val course: LiveData<Course> = _course
    //endregion


    //region Loading Data
    private val _isLoadingTags = MutableLiveData<Boolean>()
    private val _isLoadingCourses = MutableLiveData<Boolean>()
    private val _isLoadingCourse = MutableLiveData<Boolean>()
    private val _isLoadingCategories = MutableLiveData<Boolean>()
    private val _isNeedClearList = MutableLiveData<Boolean>()


    private val _isLoadingFeeds = MutableLiveData<Boolean>()
    private val _isLoadingMeditations = MutableLiveData<Boolean>()

    private val _homeSearchQuery = MutableLiveData<String>()
    private val _selectedCategory = MutableLiveData<Category>()


    val isLoadingTags: LiveData<Boolean> = _isLoadingTags
    val isLoadingCourses: LiveData<Boolean> = _isLoadingCourses
    val isLoadingCourse: LiveData<Boolean> = _isLoadingCourse
    val isLoadingCategories: LiveData<Boolean> = _isLoadingCategories
    val isNeedClearList: LiveData<Boolean> = _isNeedClearList

    val isLoadingFeeds: LiveData<Boolean> = _isLoadingFeeds
    val isLoadingMeditations: LiveData<Boolean> = _isLoadingMeditations

    val homeSearchQuery: LiveData<String> = _homeSearchQuery
    val selectedCategory: LiveData<Category> = _selectedCategory
    //endregion
}
