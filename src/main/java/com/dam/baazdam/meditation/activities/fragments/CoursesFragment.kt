package com.dam.baazdam.meditation.activities.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.activities.JournalListActivity
import com.dam.baazdam.meditation.activities.OrderMeditationActivity
import com.dam.baazdam.meditation.activities.ReserveTalkActivity
import com.dam.baazdam.meditation.activities.SearchCourseActivity
import com.dam.baazdam.meditation.activities.ThanksgivingActivity
import com.dam.baazdam.meditation.activities.ThanksgivingPlayerActivity
import com.dam.baazdam.meditation.activities.course.CourseActivity
import com.dam.baazdam.meditation.activities.course.CourseListActivity
import com.dam.baazdam.meditation.databinding.FragmentCoursesBinding
import com.dam.baazdam.meditation.databinding.FragmentCoursesContentBinding
import com.dam.baazdam.meditation.databinding.FragmentThanksgivinContentBinding
import com.dam.baazdam.meditation.models.Course

/**
 * The courses tab: a two-page pager (courses, thanksgiving) switched by btnMeditation and
 * btnThanksgiving. The course list comes from MainActivity through the shared view model.
 */
class CoursesFragment : Fragment() {

    private lateinit var binding: FragmentCoursesBinding
    private lateinit var contentBinding: FragmentCoursesContentBinding
    private lateinit var thanksgivingBinding: FragmentThanksgivinContentBinding

    /**
     * Scoped to the activity, so it holds the courses MainActivity loaded.
     */
    private val viewModel: SharedViewModel by activityViewModels()

    /**
     * The first course of the list stands for the meditation-learning course; null until the list
     * has arrived.
     */
    private var learningCourse: Course? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCoursesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both pages are built here and handed to the adapter, so their views can be wired and
        // updated from the observers below.
        contentBinding = FragmentCoursesContentBinding.inflate(layoutInflater, binding.pager, false)
        thanksgivingBinding = FragmentThanksgivinContentBinding.inflate(layoutInflater, binding.pager, false)

        binding.pager.adapter = CoursesPagerAdapter(listOf(contentBinding.root, thanksgivingBinding.root))
        binding.pager.currentItem = 0
        updateTabButtons(0)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateTabButtons(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        binding.btnMeditation.setOnClickListener {
            binding.pager.currentItem = 0
        }

        binding.btnThanksgiving.setOnClickListener {
            binding.pager.currentItem = 1
        }

        binding.btnSearch.setOnClickListener {
            startActivity(Intent(activity, SearchCourseActivity::class.java))
        }

        // Courses page
        contentBinding.imageVipCourses.setOnClickListener {
            startActivity(Intent(activity, CourseListActivity::class.java))
        }

        contentBinding.imageMeditationLearn.setOnClickListener {
            // Nothing to open until the course list has loaded.
            val courseToken = learningCourse?.course_token
            if (!courseToken.isNullOrEmpty()) {
                val courseActivityIntent = Intent(activity, CourseActivity::class.java)
                courseActivityIntent.putExtra("COURSE_TOKEN", courseToken)
                // CourseActivity reads the token from AppController.
                AppController.currentCourseToken = courseToken
                startActivity(courseActivityIntent)
            }
        }

        contentBinding.imageTalkToMe.setOnClickListener {
            startActivity(Intent(activity, ReserveTalkActivity::class.java))
        }

        contentBinding.imageCreateMeditation.setOnClickListener {
            startActivity(Intent(activity, OrderMeditationActivity::class.java))
        }

        contentBinding.imageJournal.setOnClickListener {
            startActivity(Intent(activity, JournalListActivity::class.java))
        }

        // Thanksgiving page: the first card opens the thanksgiving page, the others its player.
        thanksgivingBinding.imageThanksgiving01.setOnClickListener {
            startActivity(Intent(activity, ThanksgivingActivity::class.java))
        }
        listOf(
            thanksgivingBinding.imageThanksgiving02,
            thanksgivingBinding.imageThanksgiving03,
            thanksgivingBinding.imageThanksgiving04,
            thanksgivingBinding.imageThanksgiving05
        ).forEach { image ->
            image.setOnClickListener {
                startActivity(Intent(activity, ThanksgivingPlayerActivity::class.java))
            }
        }

        viewModel.isLoadingCourses.observe(viewLifecycleOwner) { isLoadingCourses ->
            if (isLoadingCourses) {
                binding.spinKit.visibility = View.VISIBLE
            } else {
                binding.spinKit.visibility = View.INVISIBLE
            }
        }

        viewModel.courses.observe(viewLifecycleOwner) { courses ->
            learningCourse = if (courses.isNotEmpty()) courses[0] else null
            learningCourse?.let {
                contentBinding.txtCourseLearningMeditationLikesCount.text = "${it.likes_count}"
            }
        }
    }

    /**
     * Marks the button of the shown page as selected.
     */
    private fun updateTabButtons(position: Int) {
        binding.btnMeditation.isSelected = position == 0
        binding.btnThanksgiving.isSelected = position == 1
    }

    /**
     * Serves the two prebuilt page views in order; the view itself is the page key.
     */
    class CoursesPagerAdapter(private val pages: List<View>) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = pages[position]
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
