/*
 * Shows the user's liked meditations in a vertical list that is read once from
 * LikeHandler.getAllData() when the activity is created. The nested adapter keeps its own list,
 * which setData replaces wholesale. It binds each Meditation to a row with a free badge, title,
 * release date, banner and brief. Tapping a row opens either SubscriptionStatusActivity or
 * MeditationPlayerActivity, depending on the item's free value and
 * AccountUtilities.isAccountVip(). Nothing reloads the list in onResume, so likes changed on other
 * screens show up only when the activity is created again.
 */
package com.dam.baazdam.meditation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.databinding.ActivityLikedMeditationsBinding
import com.dam.baazdam.meditation.models.Meditation
import com.dam.baazdam.meditation.utils.AccountUtilities
import com.dam.baazdam.meditation.utils.LikeHandler
import com.dam.baazdam.meditation.utils.Utilities
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class LikedMeditationsActivity: AppCompatActivity() {
    private lateinit var binding: ActivityLikedMeditationsBinding
    private lateinit var adapter: MeditationsAdapter
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLikedMeditationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this,R.color.darkPrimary)
        // The adapter starts with an empty list and is filled by setData below, so the
        // RecyclerView can be attached before the data is read.
        adapter = MeditationsAdapter(this, arrayListOf())
        binding.recyclerMeditations.apply {
            this.layoutManager = LinearLayoutManager(this@LikedMeditationsActivity,
                LinearLayoutManager.VERTICAL, false)
            this.adapter = this@LikedMeditationsActivity.adapter
        }
        val likedMeditations = LikeHandler.getAllData()
        // A null result and an empty list both show the empty-list text, and the spinner is hidden
        // in both branches.
        if (!likedMeditations.isNullOrEmpty()){
            binding.txtEmptyList.visibility = View.GONE
            binding.spinKit.visibility = View.INVISIBLE
            // The count goes in by plain text replacement, not string formatting: with 3 liked
            // items, every "%s" in the resource text becomes "3".
            binding.txtMeditationsCount.text = getString(R.string.meditations_count_placeholder).replace("%s",
                "${likedMeditations.size}",false)
            adapter.setData(likedMeditations)

        }
        else{
            binding.spinKit.visibility = View.INVISIBLE
            binding.txtEmptyList.visibility = View.VISIBLE
        }
        binding.btnBackward.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    class MeditationsAdapter(val context: Context,
                             private val dataItems: ArrayList<Meditation>) :
        RecyclerView.Adapter<MeditationsAdapter.Holder>() {

        /**
         * The adapter owns dataItems, so this clears it and copies the new items in. Passing
         * dataItems itself would clear it before the copy and leave the list empty.
         */
        fun setData(data: ArrayList<Meditation>) {
            dataItems.clear()
            dataItems.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view:View = LayoutInflater.from(parent.context)
                .inflate(R.layout.meditations_item_row, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val meditationItem = dataItems[position]
            // The badge shows only when free is above zero; null, zero or negative values hide it.
            if (meditationItem.free != null && meditationItem.free!! > 0){
                holder.txtFreeSign.visibility = View.VISIBLE
            }
            else{
                holder.txtFreeSign.visibility = View.GONE
            }
            holder.txtItemTitle.text = meditationItem.title
            if (!meditationItem.solar_created.isNullOrEmpty()){
                var dateCreated = meditationItem.solar_created!!
                // Only the text before the first space is kept, so a value that has a time part
                // after a space shows just its leading part.
                if (dateCreated.contains(" ")){
                    dateCreated = dateCreated.split(" ").toTypedArray()[0]
                }
                holder.txtItemReleaseDate.text = dateCreated
            }
            else{
                // The text is cleared because a recycled row may still hold the previous item's
                // date.
                holder.txtItemReleaseDate.text = ""
            }
            // Only the first category supplies the banner and the brief. Rows are recycled, so the
            // previous row's banner is dropped first; without a banner URL the placeholder shows.
            Picasso.get().cancelRequest(holder.imageBanner)
            holder.imageBanner.setImageResource(R.drawable.meditation_example)
            if (!meditationItem.categories.isNullOrEmpty()){
                if(meditationItem.categories!!.isNotEmpty()){
                    val category = meditationItem.categories!![0]
                    if (category.banner != null){
                        val url = category.banner?.url
                        if (!url.isNullOrEmpty()) {
                            // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache for this
                            // load, so each bind requests the image again.
                            Picasso.get()
                                .load(url)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(holder.imageBanner)
                        }
                    }
                    if (!category.category_brief.isNullOrEmpty()){
                        // The category brief goes through Utilities.truncateText with a limit of
                        // 95. The lead used in the other branches is set as it is.
                        holder.txtItemBrief.text = Utilities.truncateText(category.category_brief!!, 95)
                    }
                    else{
                        holder.txtItemBrief.text = meditationItem.lead
                    }
                }
                else{
                    holder.txtItemBrief.text = meditationItem.lead
                }
            }
            else{
                // Every path that has no usable category brief falls back to the lead, so the
                // brief text is always overwritten on a recycled row.
                holder.txtItemBrief.text = meditationItem.lead
            }

            holder.itemView.setOnClickListener {
                // The row is locked only when free is exactly 0 and the account is not VIP. For
                // example, free = 0 for a non-VIP user opens the subscription screen, while free =
                // null or free = 2 opens the player.
                if (meditationItem.free != null && meditationItem.free!! ==0
                    && !AccountUtilities.isAccountVip()){
                    val nextIntent = Intent(context, SubscriptionStatusActivity::class.java)
                    context.startActivity(nextIntent)
                }
                else {
                    val nextIntent = Intent(context, MeditationPlayerActivity::class.java)
                    // The player gets the item's token under the key "MEDITATION_TOKEN". The token
                    // is passed even if it is null.
                    nextIntent.putExtra("MEDITATION_TOKEN",meditationItem.meditation_token)
                    context.startActivity(nextIntent)
                }
            }
        }

        override fun getItemCount(): Int {
            return  dataItems.size
        }


        /**
         * The row's views are looked up once per inflated layout and reused on every bind of this
         * holder.
         */
        class Holder(view: View) :  RecyclerView.ViewHolder(view) {
            val txtFreeSign: AppCompatTextView = view.findViewById(R.id.txtFreeSign)
            val txtItemTitle: AppCompatTextView = view.findViewById(R.id.txtItemTitle)
            val txtItemBrief: AppCompatTextView = view.findViewById(R.id.txtItemBrief)
            val txtItemReleaseDate: AppCompatTextView = view.findViewById(R.id.txtItemReleaseDate)
            val imageBanner: AppCompatImageView = view.findViewById(R.id.imageBanner)

        }
    }
}
