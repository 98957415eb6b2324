/*
 * Builds the home screen: a greeting title, a search box, shortcut buttons, a horizontal strip of
 * tags and a vertical container of feed rows. All list content comes from LiveData on the
 * activity-scoped SharedViewModel. Each feeds emission clears the container and inflates one row
 * per feed according to its feed_type_id. Tag clicks flow from TagsAdapter through
 * OnTagsClickListener to MainActivity.loadMainFeed. Row clicks in MeditationsAdapter and
 * BannerAdapter open the player, subscription, course or external screens. A one-time tap-target
 * tour is shown until a PrefManager flag is set.
 */
package com.dam.baazdam.meditation.activities.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.activities.CategoryMeditationsActivity
import com.dam.baazdam.meditation.activities.LikedMeditationsActivity
import com.dam.baazdam.meditation.activities.MainActivity
import com.dam.baazdam.meditation.activities.MeditationPlayerActivity
import com.dam.baazdam.meditation.activities.SearchMeditationsActivity
import com.dam.baazdam.meditation.activities.SubscriptionStatusActivity
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.activities.sheets.SoundtracksBottomSheet
import com.dam.baazdam.meditation.databinding.FragmentHomeBinding
import com.dam.baazdam.meditation.models.Banner
import com.dam.baazdam.meditation.models.Category
import com.dam.baazdam.meditation.models.Feed
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.models.Tag
import com.dam.baazdam.meditation.providers.PrefManager
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.Utilities
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

/**
 * Calls changeFragment and loadMainFeed on its host through casts, so it must be hosted by
 * MainActivity; with any other host those click handlers throw ClassCastException.
 */
class HomeFragment : Fragment() {

    private lateinit var binding: FragmentHomeBinding
    /**
     * Scoped to the host activity, so this fragment shares one SharedViewModel instance with every
     * other fragment of that activity.
     */
    private val viewModel : SharedViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated before the tags observer is registered, so that observer never
     * reaches it uninitialized.
     */
    private lateinit var tagsAdapter: TagsAdapter

    /**
     * Shows the account's full name, or the app name when the name is empty.
     */
    private fun setHomeTitle() {
        val fullName = AccountUtilities.getFullName()
        if (fullName.isNotEmpty()) {
            binding.txtDescription.text = fullName
        }else{
            binding.txtDescription.text = getString(R.string.app_name)
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the name on every resume, so a name changed while this fragment was in the
        // background appears without rebuilding the view.
        setHomeTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHomeTitle()

        // Only characters at indexes 6 through 15 of the lead text get the colour, because the
        // span end is exclusive. If the string resource is shorter than 16 characters, setSpan
        // throws IndexOutOfBoundsException.
        val spannableTitle = SpannableString(getString(R.string.lead_text_01))
        val pinkColor = "#FB95C8".toColorInt()
        val foregroundColorSpan = ForegroundColorSpan(pinkColor)
        spannableTitle.setSpan(foregroundColorSpan, 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtTitle.text = spannableTitle

        // Only the search and done IME actions start a search, and an empty query starts nothing.
        // The query goes to SearchMeditationsActivity under the extra key QUERY.
        binding.edtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                val query = binding.edtSearch.text.toString()
                if (query.isNotEmpty()) {
                    val searchIntent = Intent(activity,SearchMeditationsActivity::class.java)
                    searchIntent.putExtra("QUERY",query)
                    startActivity(searchIntent)
                }
            }
            // Returning true consumes every editor action, including empty queries and other
            // action ids, so the keyboard's default handling never runs.
            true
        }

        binding.btnSoundtracksSettings.setOnClickListener {
            val bottomSheetDialog = SoundtracksBottomSheet()
            bottomSheetDialog.isCancelable = true
            // When the fragment is detached, activity is null and the sheet is simply not shown.
            activity?.supportFragmentManager?.let { fragmentManager -> bottomSheetDialog.show(fragmentManager,"SoundtracksBottomSheet") }
        }

        binding.btnSettings.setOnClickListener {
            (activity as MainActivity).changeFragment(R.id.ProfileFragment)
        }

        binding.btnLikedMeditations.setOnClickListener{
            startActivity(Intent(requireActivity(),LikedMeditationsActivity::class.java))
        }

        // A blank or null slug is ignored. Otherwise the host reloads the main feed for that tag,
        // using the non-null context of an attached fragment.
        val onTagsClickListener = object : OnTagsClickListener{
            override fun onClick(tagSlug: String?) {
                if(!tagSlug.isNullOrEmpty()) {
                    (activity as MainActivity).loadMainFeed(context!!,tagSlug)
                }
            }
        }

        tagsAdapter = TagsAdapter(context,onTagsClickListener)
        // reverseLayout is true, so the first tag sits at the end edge of the strip and the list
        // grows toward the start.
        binding.recyclerTags.layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,true)
        binding.recyclerTags.adapter = tagsAdapter

        // This observer only ever shows the spinner; hiding it is left to the isLoadingFeeds
        // observer below.
        viewModel.isLoadingTags.observe(viewLifecycleOwner){ isLoadingTags ->
            if (isLoadingTags){
                binding.spinKit.visibility = View.VISIBLE
            }
        }

        // A true value clears the old feed rows and shows the spinner; false only hides it. So
        // after loading finishes, the spinner stays hidden until the next load starts.
        viewModel.isLoadingFeeds.observe(viewLifecycleOwner){ isLoadingFeeds ->
            if (!isLoadingFeeds){
                binding.spinKit.visibility = View.INVISIBLE
            }else{
                binding.feedsContainer.removeAllViews()
                if (binding.spinKit.visibility != View.VISIBLE){
                    binding.spinKit.visibility = View.VISIBLE
                }
            }
        }

        viewModel.tags.observe(viewLifecycleOwner){ tags->
            tagsAdapter.setData(tags)
        }

        // Rebuilds the whole feed area on every emission: all earlier rows are removed first, so
        // rows are never duplicated across emissions.
        viewModel.feeds.observe(viewLifecycleOwner){ feeds ->

            binding.feedsContainer.removeAllViews()
            // An empty list leaves the container empty.
            if (feeds.size > 0){

                for (feed in feeds){

                    // Null entries are skipped without breaking the loop.
                    if (feed == null) continue

                    val title = feed.title

                    // Picks the row layout by feed type. Any id not matched by a branch adds
                    // nothing for that feed.
                    when(feed.feed_type_id){


                        1->{
                            // Type 1 adds one titled row per category of the feed. When categories
                            // is null, the feed adds nothing.
                            feed.categories?.let { categories ->
                                val uniqueSlugs = HashSet<String>()
                                for (category in categories) {
                                    // Categories with no meditations are skipped before their slug
                                    // is recorded, so a later category with the same slug can
                                    // still be shown.
                                    if (category.meditations.isNullOrEmpty()) continue

                                    // skip categories whose slug was already shown
                                    val slug = category.category_slug
                                    // add returns false for a slug already seen, so the first
                                    // category wins. For slugs a, b, a only the rows a and b
                                    // appear. Null or empty slugs are never recorded, so those
                                    // categories are never deduplicated.
                                    if (!slug.isNullOrEmpty() && !uniqueSlugs.add(slug)) continue

                                    val categoryContainer =
                                        LayoutInflater.from(context).inflate(R.layout.feed_categories_layout, binding.feedsContainer,false)
                                    val txtItemTitle = categoryContainer.findViewById<AppCompatTextView>(R.id.txtItemTitle)
                                    val txtTotalItems = categoryContainer.findViewById<AppCompatTextView>(R.id.txtTotalItems)
                                    val recyclerItems = categoryContainer.findViewById<RecyclerView>(R.id.recyclerItems)
                                    // The right padding is 15dp rounded to pixels, for example 30
                                    // px at density 2. clipToPadding false lets items scroll
                                    // through that padding instead of being cut off at it.
                                    recyclerItems.setPadding(0,0,Utilities.convertDpToPixel(15f,requireContext()).roundToInt(),0)
                                    recyclerItems.clipToPadding = false
                                    recyclerItems.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,true)
                                    txtItemTitle.text = category.category_title

                                    txtTotalItems.setOnClickListener {
                                        val categoryMeditationsIntent = Intent(activity,CategoryMeditationsActivity::class.java)
                                        categoryMeditationsIntent.putExtra("CATEGORY_SLUG",category.category_slug)
                                        categoryMeditationsIntent.putExtra("CATEGORY_TITLE",category.category_title)
                                        categoryMeditationsIntent.putExtra("CATEGORY_BRIEF",category.category_brief)
                                        // The extra is always present: the banner URL when the
                                        // category has a banner with a non-empty URL, otherwise an
                                        // empty string.
                                        category.banner?.let { val bannerUrl = it.url; categoryMeditationsIntent.putExtra("CATEGORY_BANNER",if(bannerUrl.isNullOrEmpty()) "" else bannerUrl) } ?: run { categoryMeditationsIntent.putExtra("CATEGORY_BANNER","") }
                                        startActivity(categoryMeditationsIntent)
                                    }

                                    // Wraps the meditations in a new ArrayList and passes the
                                    // category, so every row takes its brief and banner from this
                                    // category.
                                    val adapter = MeditationsAdapter(ArrayList(category.meditations),category,requireActivity())
                                    recyclerItems.adapter = adapter
                                    binding.feedsContainer.addView(categoryContainer)
                                }
                            }
                        }

                        // Type 2 shows the feed's own meditations under the feed title, with the
                        // "see all" text hidden. A null category makes each row fall back to its
                        // meditation's first category.
                        2->{
                            val categoryContainer =
                                LayoutInflater.from(context).inflate(R.layout.feed_categories_layout, binding.feedsContainer,false)
                            val txtItemTitle = categoryContainer.findViewById<AppCompatTextView>(R.id.txtItemTitle)
                            val txtTotalItems = categoryContainer.findViewById<AppCompatTextView>(R.id.txtTotalItems)
                            val recyclerItems = categoryContainer.findViewById<RecyclerView>(R.id.recyclerItems)
                            recyclerItems.setPadding(0,0,Utilities.convertDpToPixel(15f,requireContext()).roundToInt(),0)
                            recyclerItems.clipToPadding = false
                            recyclerItems.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,true)
                            txtItemTitle.text = title

                            txtTotalItems.visibility = View.GONE

                            val adapter = MeditationsAdapter(ArrayList(feed.meditations),null,requireActivity())
                            recyclerItems.adapter = adapter
                            binding.feedsContainer.addView(categoryContainer)
                        }

                        //banners
                        3->{
                            // Unlike the meditation rows, the banner padding is 10dp truncated
                            // with toInt rather than rounded, and the list is not reversed.
                            val padding = Utilities.convertDpToPixel(10f,requireContext()).toInt()
                            val recyclerBanners = RecyclerView(requireActivity())
                            recyclerBanners.setPadding(0,0,padding,0)
                            recyclerBanners.clipToPadding = false
                            recyclerBanners.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
                            binding.feedsContainer.addView(recyclerBanners)

                            // When banners is null, the RecyclerView is still added but gets no
                            // adapter, so it shows nothing.
                            feed.banners?.let { banners->
                                recyclerBanners.adapter = BannerAdapter(requireContext(),ArrayList(banners))
                            }
                        }

                        4->{
                            val recyclerItems = RecyclerView(requireActivity())
                            recyclerItems.setPadding(0,0,Utilities.convertDpToPixel(15f,requireContext()).roundToInt(),0)
                            recyclerItems.clipToPadding = false
                            recyclerItems.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)

                            binding.feedsContainer.addView(recyclerItems)
                            feed.banners
                        }

                        //courses
                        5->{
                            val recyclerItems = RecyclerView(requireActivity())
                            recyclerItems.setPadding(0,0,Utilities.convertDpToPixel(15f,requireContext()).roundToInt(),0)
                            recyclerItems.clipToPadding = false
                            recyclerItems.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,true)

                            binding.feedsContainer.addView(recyclerItems)
                            feed.courses
                        }
                    }
                }
            }
        }

        // The tour runs on every view creation until the flag is set.
        val prefManager = PrefManager(requireContext())
        if (!prefManager.appTourHomePassed){

            val yekanBakhFont = ResourcesCompat.getFont(requireContext(),R.font.yekanbakhfanum_regular)
            val yekanBakhBoldFont = ResourcesCompat.getFont(requireContext(),R.font.yekanbakhfanum_bold)
            TapTargetView.showFor(requireActivity(),
                TapTarget.forView(binding.btnSoundtracksSettings,
                    "تنظیمات صدای زمینه",
                    "برای تنظیمات صدای پس زمینه در هنگام پخش مدیتیشن میتونید از این گزینه استفاده کنید")
                    .outerCircleColor(R.color.accentColor)
                    .targetCircleColor(R.color.white)
                    .titleTextColor(R.color.white)
                    .descriptionTextColor(R.color.white)
                    .titleTypeface(yekanBakhBoldFont)
                    .descriptionTypeface(yekanBakhFont)
                    .tintTarget(false)
                    .cancelable(false)
                , object : TapTargetView.Listener(){
                    // Because the target is not cancelable, tapping the highlighted button is the
                    // only way to end the tour. Only that tap marks the tour as passed.
                    override fun onTargetClick(view: TapTargetView?) {
                        super.onTargetClick(view)
                        PrefManager(requireContext()).appTourHomePassed = true
                    }
                })

        }
    }

    /**
     * Keeps its own copy of the tags and lets at most one of them be selected at a time. The
     * selection is stored in each Tag's selected field.
     */
    class TagsAdapter(private val context: Context?,private val onTagsClickListener: OnTagsClickListener) : RecyclerView.Adapter<TagsAdapter.Holder>(){
        private val dataItems = ArrayList<Tag>()

        /**
         * Copies the given list into dataItems, so later changes to the caller's list do not
         * affect the adapter until setData runs again.
         */
        fun setData(data : ArrayList<Tag>){
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_tags_list_item_row,parent,false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tagItem = dataItems[position]
            holder.txtTagTitle.text = tagItem.tag_title
            // Styling is set on both branches because rows are recycled; setting only the selected
            // case would leave stale colours on reused rows.
            if (tagItem.selected){
                holder.txtTagTitle.setBackgroundResource(R.drawable.tag_bg_selected)
                holder.txtTagTitle.setTextColor(Color.WHITE)
            }else{
                holder.txtTagTitle.setBackgroundResource(R.drawable.tag_bg)
                holder.txtTagTitle.setTextColor("#74747B".toColorInt())
            }

            // The position is looked up again at click time with indexOf, instead of using the
            // bound position, so the current index is used. A tag no longer in the list gives -1
            // and the click is ignored.
            holder.itemView.setOnClickListener {
                val tagIndex = dataItems.indexOf(tagItem)
                if (tagIndex > -1){
                    // Clicking the tag that is already selected does nothing and does not notify
                    // the listener again. Otherwise all tags are cleared, this one is marked, and
                    // the listener gets its slug.
                    if(!tagItem.selected){
                        for (tag in dataItems) {
                            tag.selected = false
                        }
                        dataItems[tagIndex].selected = true
                        notifyDataSetChanged()
                        onTagsClickListener.onClick(tagItem.tag_slug)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(itemView : View) : RecyclerView.ViewHolder(itemView){
            val txtTagTitle : AppCompatTextView
            val containerTag: ConstraintLayout

            init {
                txtTagTitle = itemView.findViewById(R.id.txtTagTitle)
                containerTag = itemView.findViewById(R.id.containerTag)
            }
        }
    }

    /**
     * Shows meditation cards. When category is non-null it provides every row's brief and banner;
     * when it is null, each row uses its meditation's first category.
     */
    class MeditationsAdapter(private val dataItems :ArrayList<Meditation>,var category: Category?,private val context: Context) : RecyclerView.Adapter<MeditationsAdapter.Holder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_meditations_item_row,parent,false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val meditationItem = dataItems[position]

            // The free badge shows only for a positive free value; null and zero hide it.
            if (meditationItem.free != null && meditationItem.free > 0){
                holder.txtFreeSign.visibility = View.VISIBLE
            }else{
                holder.txtFreeSign.visibility = View.GONE
            }

            holder.txtItemTitle.text = meditationItem.title
            // Without the adapter's category each row takes its own meditation's first category,
            // for its brief and banner.
            val category = this.category ?: if (!meditationItem.categories.isNullOrEmpty()) meditationItem.categories[0] else null
            val brief = category?.category_brief
            if (!brief.isNullOrEmpty()){
                holder.txtItemBrief.text = Utilities.truncateText(brief,45)
                holder.txtItemBrief.visibility = View.VISIBLE
            }else{
                holder.txtItemBrief.text = ""
                holder.txtItemBrief.visibility = View.GONE
            }

            meditationItem.solar_created?.let {
                if (it.isNotEmpty()){
                    // Keeps only the text before the first space, so "A B" is shown as "A". Both
                    // the empty and the null case blank the field so recycled rows do not keep old
                    // text.
                    val solarCreated = if (it.contains(' ')){ it.split(' ')[0]}else{it}
                    holder.txtItemReleaseDate.text = solarCreated
                }else{
                    holder.txtItemReleaseDate.text = ""
                }
            } ?: run { holder.txtItemReleaseDate.text = "" }

            // Picasso's NO_CACHE policy skips the memory cache lookup for these header images. A
            // missing or empty URL leaves the image view unchanged.
            if(category?.banner != null){
                var imageUrl = category?.banner?.url
                if (!imageUrl.isNullOrEmpty()) Picasso.get().load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.imageHeaderIcon)
            }else{
                // Reached when the resolved category has no banner, or when no category was
                // resolved. The meditation's own first category banner is then tried as a
                // fallback.
                if(!meditationItem.categories.isNullOrEmpty()) {
                    if (meditationItem.categories[0].banner != null) {
                        var imageUrl = meditationItem.categories[0].banner?.url
                        if (!imageUrl.isNullOrEmpty()) {
                            Picasso.get().load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.imageHeaderIcon)
                        }
                    }
                }
            }

            // Playback is allowed when free is null, non-zero, or the account is VIP. Only free
            // equal to 0 on a non-VIP account opens the subscription screen: free 0 without VIP
            // goes to subscription, free 2 plays.
            holder.btnAction.setOnClickListener {
                val isFree = meditationItem.free
                if (isFree == null || isFree != 0 || AccountUtilities.isAccountVip()){
                    val playIntent = Intent(context,MeditationPlayerActivity::class.java)
                    playIntent.putExtra("MEDITATION_TOKEN",meditationItem.meditation_token)
                    context.startActivity(playIntent)
                }else{
                    val subscriptionIntent = Intent(context,SubscriptionStatusActivity::class.java)
                    context.startActivity(subscriptionIntent)
                }
            }

            // Clicks on the whole row and on the header image are forwarded to btnAction, so all
            // three run the same access check.
            holder.itemView.setOnClickListener {
                holder.btnAction.performClick()
            }
            holder.imageHeaderIcon.setOnClickListener {
                holder.btnAction.performClick()
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(itemView : View) : RecyclerView.ViewHolder(itemView){
            val btnAction : AppCompatImageButton
            val txtFreeSign : AppCompatTextView
            val txtItemTitle : AppCompatTextView
            val txtItemBrief : AppCompatTextView
            val txtItemReleaseDate : AppCompatTextView
            val imageHeaderIcon: RoundedImageView

            init {
                btnAction = itemView.findViewById(R.id.btnAction)
                txtFreeSign = itemView.findViewById(R.id.txtFreeSign)
                txtItemTitle = itemView.findViewById(R.id.txtItemTitle)
                txtItemBrief = itemView.findViewById(R.id.txtItemBrief)
                txtItemReleaseDate = itemView.findViewById(R.id.txtItemReleaseDate)
                imageHeaderIcon = itemView.findViewById(R.id.imageHeaderIcon)
            }
        }
    }

    /**
     * Shows promotional banners. Each tap is routed by the banner's string action_type, with
     * action_url as the target.
     */
    class BannerAdapter(val context: Context,private val dataItems: ArrayList<Banner>) : RecyclerView.Adapter<BannerAdapter.Holder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_banner_item_row,parent,false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bannerItem = dataItems[position]

            // The image loads only when the banner has media with a non-empty URL. Otherwise no
            // load starts, so the placeholder is not applied either.
            val bannerImage = if (bannerItem.media != null) { if (!bannerItem.media.url.isNullOrEmpty()) bannerItem.media.url else null } else { null }
            bannerImage?.let { Picasso.get().load(it).placeholder(R.mipmap.ic_launcher).into(holder.imageBanner) }
            holder.imageBanner.setOnClickListener {

                // Types are compared as strings "1" to "4": 1 plays a meditation token, 2 opens a
                // course, 3 opens a URI, 4 opens a store listing. Any other type, or an empty
                // action_url, makes the tap do nothing.
                if (bannerItem.action_type == "1"){
                    if (!bannerItem.action_url.isNullOrEmpty()) {
                        val playIntent = Intent(context, MeditationPlayerActivity::class.java)
                        playIntent.putExtra("MEDITATION_TOKEN", bannerItem.action_url)
                        context.startActivity(playIntent)
                    }
                }else if (bannerItem.action_type == "2"){
                    if (!bannerItem.action_url.isNullOrEmpty()) {
                        val courseIntent = Intent(context, CourseActivity::class.java)
                        courseIntent.putExtra("COURSE_TOKEN", bannerItem.action_url)
                        // The course token is also stored on AppController before the course
                        // screen starts, as well as being passed in the intent extra.
                        AppController.currentCourseToken = bannerItem.action_url
                        context.startActivity(courseIntent)
                    }
                }else if (bannerItem.action_type == "3"){
                    if (!bannerItem.action_url.isNullOrEmpty()) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, bannerItem.action_url.toUri()))
                    }
                }else if (bannerItem.action_type == "4"){
                    if (!bannerItem.action_url.isNullOrEmpty()) {
                        // Tries the market: scheme first. If no app handles it,
                        // ActivityNotFoundException falls back to the Play Store web page for the
                        // same package id.
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW,
                                "market://details?id=${bannerItem.action_url}".toUri()))
                        } catch (anfe: ActivityNotFoundException) {
                            context.startActivity(Intent(Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/details?id=${bannerItem.action_url}".toUri()))
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return dataItems.size
        }

        class Holder(itemView : View) : RecyclerView.ViewHolder(itemView){
            val imageBanner : AppCompatImageView

            init {
                imageBanner = itemView.findViewById(R.id.imageBanner)
            }
        }
    }

    /**
     * Receives the slug of a newly selected tag; TagsAdapter never calls it for a tag that was
     * already selected.
     */
    interface OnTagsClickListener{
        fun onClick(tagSlug : String?)
    }
}
