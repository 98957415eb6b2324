/*
 * Shows a three-page onboarding pager with a dot indicator and one button, then sets the intro
 * flag and moves on to phone login. onCreate attaches the adapter, sizes the indicator from the
 * adapter's count, and uses a page-change listener to keep the indicator and the button label in
 * step with the selected page. The button advances one page at a time. On the last page it sets
 * the PrefManager flag, starts the login activity and finishes this one, so Back does not return
 * here. The nested adapter inflates each page when the pager asks for it and removes it when the
 * pager discards it.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityIntroBinding
import com.dam.baazdam.meditation.providers.PrefManager

class IntroActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroBinding
    private lateinit var introAdapter: IntroPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        introAdapter = IntroPagerAdapter(this)
        binding.pager.adapter = introAdapter
        binding.pager.currentItem = 0
        // The dot count comes from the adapter, so changing getCount keeps the indicator matched.
        binding.indicator.countCircle(introAdapter.count)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The last index is count - 1. With count 3, position 2 shows lets_go and positions 0
            // and 1 show next. Swipes and button taps both end up here.
            override fun onPageSelected(position: Int) {
                binding.indicator.setCurrentPage(position)

                if (position + 1 == introAdapter.count) {
                    binding.btnContinue.text = getString(R.string.lets_go)
                } else {
                    binding.btnContinue.text = getString(R.string.next)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        binding.btnContinue.setOnClickListener {
            val current = binding.pager.currentItem
            // The last-page test uses a fixed 2 rather than the adapter's count, so it holds only
            // while getCount returns 3.
            if (current >= 2) {
                PrefManager(this).isIntroSubmit = true
                startActivity(Intent(this, LoginViaPhoneActivity::class.java))
                finish()
            } else {
                // Setting currentItem makes the pager call onPageSelected, which updates the
                // indicator and the button text.
                binding.pager.currentItem = current + 1
            }
        }
    }

    class IntroPagerAdapter(private val context: Context) : PagerAdapter() {

        /**
         * instantiateItem returns the page view itself as the key, so an equality check is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return 3
        }

        /**
         * The page is inflated with attachToRoot false and added to the container explicitly at
         * the end. The returned view is the key later passed to isViewFromObject and destroyItem.
         * Any position outside 0..2 keeps the layout's defaults.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val containerView = LayoutInflater.from(context).inflate(R.layout.intro_pager_container, container, false) as ViewGroup

            containerView.apply {
                val txtTitle = findViewById<AppCompatTextView>(R.id.txtTitle)
                val txtDescription = findViewById<AppCompatTextView>(R.id.txtDescription)
                val imageIntroHeader = findViewById<AppCompatImageView>(R.id.imageIntroHeader)

                when (position) {
                    0 -> {
                        imageIntroHeader.setImageResource(R.drawable.intro_header_01)
                        val spannableString = SpannableString(context.getString(R.string.intro_01_title)).apply {
                            // The span end is exclusive, so 0 to 6 tints characters 0 through 5.
                            // The string must be at least that long, or setSpan throws.
                            setSpan(ForegroundColorSpan(Color.parseColor("#FA9EAE")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        txtTitle.text = spannableString
                        txtDescription.setText(R.string.intro_01_description)
                    }

                    1 -> {
                        imageIntroHeader.setImageResource(R.drawable.intro_header_02)
                        val spannableString = SpannableString(context.getString(R.string.intro_02_title)).apply {
                            setSpan(ForegroundColorSpan(Color.parseColor("#FA9EAE")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        txtTitle.text = spannableString
                        txtDescription.setText(R.string.intro_02_description)
                    }

                    2 -> {
                        imageIntroHeader.setImageResource(R.drawable.intro_header_03)
                        val spannableString = SpannableString(context.getString(R.string.intro_03_title)).apply {
                            // This span tints characters 12 through 16 of the third title.
                            setSpan(ForegroundColorSpan(Color.parseColor("#FA9EAE")), 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        txtTitle.text = spannableString
                        txtDescription.setText(R.string.intro_03_description)
                    }
                }
            }

            container.addView(containerView)
            return containerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // obj is the view that instantiateItem returned for this position.
            container.removeView(obj as View)
        }
    }
}
