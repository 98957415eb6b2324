/*
 * The activity hosts the bottom-navigation fragments and runs a chain of network loads that fill
 * SharedViewModel. onCreate starts with loadTagsList, whose callbacks call loadMainFeed, whose
 * callbacks call loadCategoriesList; that calls loadCoursesList and, on success, loads the first
 * meditations page for a prepended "all" category. When offline, or when the categories request
 * fails, cached categories are used instead. Each loader has a busy flag that is set before its
 * request and cleared in both callbacks. The pagination state and currentSelectedCategory are
 * shared by the two meditation loaders, loadCategoriesFromCache and restoreOnlineMode, which runs
 * when the connectivity receiver reports a return to online.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.fragments.SharedViewModel
import com.dam.baazdam.meditation.databinding.ActivityMainBinding
import com.dam.baazdam.meditation.models.ApiResponse
import com.dam.baazdam.meditation.models.Category
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.models.Tag
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.CacheManager
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.receivers.NetworkConnectivityReceiver
import com.dam.baazdam.meditation.utils.Utilities

class MainActivity : AppCompatActivity() {
    private lateinit var navController: NavController
    private lateinit var binding: ActivityMainBinding
    private val viewModel: SharedViewModel by viewModels()

    private lateinit var cacheManager: CacheManager

    /**
     * Busy flags: while one is true, the matching loader returns at once, so overlapping calls
     * start no second request.
     */
    private var isLoadingCategories = false
    private var isLoadingFeed = false
    /**
     * Holds the last page number the server reported for the current category; the next paged
     * request asks for this plus one, so 0 means page 1 comes next.
     */
    private var currentMeditationsPage = 0
    private var isLoadingMeditations = false
    private var isMeditationsLastPage = false
    /**
     * This is the category whose meditations are loaded; loadPaginationMeditations compares a new
     * category with it to decide whether to reset paging.
     */
    private var currentSelectedCategory: Category? = null
    private var isLoadingTags = false
    private var isLoadingCourses = false
    /**
     * The initial true is replaced in onCreate by the real state, so the observer can detect an
     * offline-to-online transition.
     */
    private var lastNetworkConnectedState = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cacheManager = CacheManager(this)

        window.statusBarColor = ContextCompat.getColor(this, R.color.darkPrimary)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        navController = navHostFragment.navController

        binding.bottomNavigationBar.setupWithNavController(navController)

        // Seeding from the real state matters because, if the activity starts offline, the first
        // true emission then triggers restoreOnlineMode.
        lastNetworkConnectedState = Utilities.isNetworkConnected(this)

        // Only a false-to-true change restores online mode, and repeated true emissions do nothing
        // because the stored state is updated after each one.
        NetworkConnectivityReceiver.isNetworkConnected.observe(this) { connected ->
            if (connected && !lastNetworkConnectedState) {
                restoreOnlineMode()
            }
            lastNetworkConnectedState = connected
        }

        // A missing extra or a missing intent counts as false.
        if (intent?.extras?.getBoolean("NEED_COMPLETE_PROFILE", false) == true)
            startActivity(Intent(this, NeedCompleteProfileDialogActivity::class.java))

        if (PrefManager(this).accountFirstName?.isNotEmpty() == true) {

        }

        // This starts the load chain: tags, then the feed, then categories and courses, then the
        // first meditations page.
        loadTagsList(this)
    }

    /**
     * The category is chosen from currentSelectedCategory first, then the view model's selection,
     * then the first loaded category. If none exists, the whole chain restarts from tags. A
     * category equal to the current one keeps its paging and fetches the next page unless the last
     * page was reached.
     */
    private fun restoreOnlineMode() {
        val categories = viewModel.categoriesList.value
        val selected = currentSelectedCategory
            ?: viewModel.selectedCategory.value
            ?: categories?.firstOrNull()

        if (selected != null) {
            loadPaginationMeditations(this, selected)
        } else {
            loadTagsList(this)
        }
    }

    /**
     * This asks the bottom bar's menu to perform the action of the item with this id, with no
     * flags.
     */
    fun changeFragment(buttonId: Int) {
        binding.bottomNavigationBar.menu.performIdentifierAction(buttonId, 0)
    }

    fun loadCategoriesList(context: Context) {
        if (isLoadingCategories) return
        // Offline, courses are still requested and categories come from the cache.
        if (!Utilities.isNetworkConnected(context)) {
            loadCoursesList(context)
            loadCategoriesFromCache(context)
            return
        }
        val params = hashMapOf<String, String>()
        Utilities.debugLog("_DEV_", "RUN ${::loadCategoriesList.name}()")

        isLoadingCategories = true
        viewModel.setLoadingCategories(true)
        ApiController.request(
            context, ApiController.CATEGORIES_LIST, params, object : ApiController.ServerCallback {
                override fun onResponse(res: ApiResponse?) {
                    isLoadingCategories = false
                    loadCoursesList(context)
                    viewModel.setLoadingCategories(false)
                    // A null or unsuccessful response ends here without the cache fallback that
                    // onFailed uses.
                    if (res == null || !res.status) return
                    // The response list is copied so the "all" entry can be inserted at index 0. A
                    // missing categories field exits onResponse.
                    val list = ArrayList(res.data?.categories ?: return)
                    val categoryIcon = Category.CategoryIcon(
                        "all-item-token", "https://media.example/media/download/O9SvRanAmhiqXuiEQewQXV08iJV7ijgt5KSUf36a", ""
                    )
                    // A synthetic entry with id 0 and slug "all" is prepended and marked selected.
                    // It is cached together with the server's categories.
                    list.add(0, Category(0, getString(R.string.all), "all", "", "", categoryIcon, null, null, true))
                    cacheManager.saveCategoriesList(list)
                    viewModel.setCategoriesList(list)

                    // list[0] is always the "all" entry here, so paging restarts whenever that
                    // entry is not equal to currentSelectedCategory.
                    loadPaginationMeditations(context, list[0])
                }

                override fun onFailed(msg: String?) {
                    isLoadingCategories = false
                    viewModel.setLoadingCategories(false)
                    loadCoursesList(context)
                    loadCategoriesFromCache(context)
                }
            })
    }

    /**
     * This updates the selection locally and in the view model without loading anything.
     */
    fun setSelectedCategoryOnly(category: Category) {
        currentSelectedCategory = category
        viewModel.setSelectedCategory(category)
    }

    /**
     * The current selection is restored against the cache by id or slug. For example, with slug
     * "sleep" and a cache of [all, sleep, focus], only "sleep" ends up flagged; without a match or
     * selection, the first entry is used. A null or empty cache does nothing.
     */
    private fun loadCategoriesFromCache(context: Context) {
        val cached = cacheManager.getCategoriesList()
        if (!cached.isNullOrEmpty()) {
            val selected = currentSelectedCategory
            if (selected != null) {
                val matched = cached.find {
                    it.id == selected.id || it.category_slug == selected.category_slug
                }

                // All flags are cleared first so that exactly one cached category ends up
                // selected.
                cached.forEach { it.selected = false }

                if (matched != null) {
                    matched.selected = true
                    setSelectedCategoryOnly(matched)
                } else {
                    cached[0].selected = true
                    setSelectedCategoryOnly(cached[0])
                }
            } else {
                cached.forEachIndexed { index, category ->
                    category.selected = (index == 0)
                }
                setSelectedCategoryOnly(cached[0])
            }

            viewModel.setCategoriesList(cached)
            // This path is also reached from the categories onFailed while online, so meditations
            // are fetched only when connected.
            if (Utilities.isNetworkConnected(context)) {
                val selected = viewModel.selectedCategory.value ?: cached[0]
                loadPaginationMeditations(context, selected)
            }
        }
    }

    /**
     * Both callbacks continue the chain with loadMainFeed, so a failed tag request still loads the
     * feed. On success, an "all" tag is prepended.
     */
    fun loadTagsList(context: Context) {
        if (isLoadingTags) return
        val params = hashMapOf<String, String>()
        Utilities.debugLog("_DEV_", "RUN ${::loadTagsList.name}()")

        isLoadingTags = true
        viewModel.setLoadingTags(true)

        ApiController.request(context, ApiController.TAGS_LIST, params, object : ApiController.ServerCallback {
            override fun onResponse(res: ApiResponse?) {
                isLoadingTags = false
                viewModel.setLoadingTags(false)
                // This call sits before the status check, so the feed loads even on a null or
                // unsuccessful response.
                loadMainFeed(context)

                if (res == null || !res.status) return
                val list = ArrayList(res.data?.tags ?: return)
                list.add(0, Tag(getString(R.string.all), "all", true))
                viewModel.setTags(list)
            }

            override fun onFailed(msg: String?) {
                isLoadingTags = false
                viewModel.setLoadingTags(false)
                loadMainFeed(context)
            }
        })
    }

    /**
     * Courses are only published to the view model; neither callback starts another load.
     */
    fun loadCoursesList(context: Context) {
        if (isLoadingCourses) return
        val params = hashMapOf<String, String>()
        Utilities.debugLog("_DEV_", "RUN ${::loadCoursesList.name}()")

        isLoadingCourses = true
        viewModel.setLoadingCourses(true)

        ApiController.request(context, ApiController.COURSES_LIST, params, object : ApiController.ServerCallback {
            override fun onResponse(res: ApiResponse?) {
                isLoadingCourses = false
                viewModel.setLoadingCourses(false)

                if (res == null || !res.status) return
                val list = ArrayList(res.data?.courses ?: return)
                viewModel.setCourses(list)
            }

            override fun onFailed(msg: String?) {
                isLoadingCourses = false
                viewModel.setLoadingCourses(false)
            }
        })
    }

    /**
     * tagSlug is sent as tag_slug. Both callbacks call loadCategoriesList, so every completed feed
     * request, including one for a specific tag, reloads categories and then the "all" meditations
     * page.
     */
    fun loadMainFeed(context: Context, tagSlug: String = "all") {
        if (isLoadingFeed) return
        val params = hashMapOf<String, String>()
        params["tag_slug"] = tagSlug
        Utilities.debugLog("_DEV_", "RUN ${::loadMainFeed.name}()")

        isLoadingFeed = true
        viewModel.setLoadingFeeds(true)
        ApiController.request(
            context, ApiController.HOME_FEEDS, params, object : ApiController.ServerCallback {
                override fun onResponse(res: ApiResponse?) {
                    loadCategoriesList(context)
                    isLoadingFeed = false
                    viewModel.setLoadingFeeds(false)

                    if (res == null || !res.status) return
                    val list = res.data?.feeds ?: return
                    viewModel.setFeeds(list)
                }

                override fun onFailed(msg: String?) {
                    isLoadingFeed = false
                    viewModel.setLoadingFeeds(false)
                    loadCategoriesList(context)
                }
            })
    }

    /**
     * Unlike the paged loader, this always resets paging and empties the list before the request.
     * `!!` throws if the category has no slug.
     */
    fun loadAllMeditations(context: Context, category: Category? = currentSelectedCategory) {
        if (category == null) return
        if (isLoadingMeditations) return
        isMeditationsLastPage = false
        currentMeditationsPage = 0
        // The list is cleared at once, so observers show it empty while the request runs.
        viewModel.setMeditations(ArrayList())

        currentSelectedCategory = category
        val params = hashMapOf<String, String>()
        params["category_slug"] = category.category_slug!!
        viewModel.setSelectedCategory(category)
        Utilities.debugLog("_DEV_", "RUN loadAllMeditations()")

        isLoadingMeditations = true
        viewModel.setLoadingMeditations(true)
        ApiController.request(
            context, ApiController.MEDITATIONS_LIST_ALL, params, object : ApiController.ServerCallback {
                override fun onResponse(res: ApiResponse?) {
                    isLoadingMeditations = false
                    viewModel.setLoadingMeditations(false)
                    if (res == null || !res.status) return
                    val list = ArrayList(res.data?.allMeditations ?: return)
                    viewModel.setMeditations(list)
                }

                override fun onFailed(msg: String?) {
                    isLoadingMeditations = false
                    viewModel.setLoadingMeditations(false)
                }
            })
    }

    fun loadPaginationMeditations(context: Context, category: Category? = currentSelectedCategory) {
        if (category == null) return
        if (isLoadingMeditations) return

        // A null currentSelectedCategory counts as a change. Equality uses Category's equals.
        val isCategoryChanged = currentSelectedCategory != category
        if (isCategoryChanged) {
            isMeditationsLastPage = false
            currentMeditationsPage = 0
            viewModel.setMeditations(ArrayList())
        }

        // The category is stored before the last-page check, so a call that stops there still
        // updates the selection.
        currentSelectedCategory = category
        val params = hashMapOf<String, String>()
        params["category_slug"] = category.category_slug!!

        // For example, with page 2 loaded, page 3 is requested. Once the last page is reached,
        // further calls for the same category return here without a request.
        val nextPage = currentMeditationsPage + 1
        if (isMeditationsLastPage) return
        viewModel.setSelectedCategory(category)
        Utilities.debugLog("_DEV_", "RUN loadMeditations() page: $nextPage")

        isLoadingMeditations = true
        viewModel.setLoadingMeditations(true)

        ApiController.request(
            context, "${ApiController.MEDITATIONS_LIST}?page=${nextPage}", params, object : ApiController.ServerCallback {
                override fun onResponse(res: ApiResponse?) {
                    isLoadingMeditations = false
                    viewModel.setLoadingMeditations(false)
                    if (res == null || !res.status) return
                    val pagination = res.data?.meditations ?: return
                    // For example, currentPage 3 with lastPage 3 marks the end, while currentPage
                    // 2 of 5 makes the next call ask for page 3.
                    val isLastPage = pagination.currentPage >= pagination.lastPage
                    currentMeditationsPage = pagination.currentPage
                    isMeditationsLastPage = isLastPage
                    var finalMeditations = ArrayList<Meditation>(pagination.data)
                    if (isCategoryChanged.not()) {
                        // Append the new page to the current list, de-duplicated by meditation token
                        val mergedMap = LinkedHashMap<String, Meditation>()
                        viewModel.meditations.value?.forEach { item ->
                            val key = item.meditation_token
                            // Already-shown items without a token keep their place under a key
                            // made from the current map size, as new ones do below.
                            if (!key.isNullOrEmpty()) {
                                mergedMap[key] = item
                            } else {
                                mergedMap["fallback_${mergedMap.size}"] = item
                            }
                        }
                        finalMeditations.forEach { item ->
                            val key = item.meditation_token
                            if (!key.isNullOrEmpty()) {
                                mergedMap[key] = item
                            } else {
                                mergedMap["fallback_${mergedMap.size}"] = item
                            }
                        }
                        finalMeditations = ArrayList(mergedMap.values)
                    }
                    // The flag tells observers whether the new list replaces or extends the shown
                    // one. It is set before the list is published.
                    viewModel.setNeedClearList(isCategoryChanged)
                    viewModel.setMeditations(finalMeditations)
                }

                override fun onFailed(msg: String?) {
                    isLoadingMeditations = false
                    viewModel.setLoadingMeditations(false)
                }
            })
    }
}
