/*
 * Turns three parallel typed-array resources into a list of onboarding pages once, at
 * construction, and binds each page to an inflated item layout. The list size is the item count,
 * which the activity uses to detect the last page.
 */
package com.syverex.SmoreApp.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.OnboardingViewpagerItemBinding

class OnboardingAdapter(private val context: Context) : RecyclerView.Adapter<OnboardingAdapter.ViewHolder>() {

    class ViewHolder(val binding: OnboardingViewpagerItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Computed once during construction; the adapter never rebuilds it.
     */
    val onboardingList = getOnboardingItemList()

    private fun getOnboardingItemList(): List<OnBoardingRepresentable> {
        val resources = context.resources
        val titlesArray = resources.obtainTypedArray(R.array.newOnboardingTitles)
        val descriptionsArray = resources.obtainTypedArray(R.array.newOnboardingDescriptions)
        val imagesArray = resources.obtainTypedArray(R.array.newOnboardingImages)

        val onboardingItems = mutableListOf<OnBoardingRepresentable>()
        /**
         * Only the images array sets the page count; titles and descriptions are read at the same
         * index and are expected to line up with it.
         */
        for (i in 0 until imagesArray.length()) {
            val item = OnBoardingRepresentable(
                imagesArray.getDrawable(i),
                titlesArray.getString(i),
                descriptionsArray.getString(i)
            )
            onboardingItems.add(item)
        }

        /**
         * Each TypedArray is released after reading; the drawables and strings already copied into
         * items stay usable.
         */
        titlesArray.recycle()
        descriptionsArray.recycle()
        imagesArray.recycle()

        return onboardingItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingAdapter.ViewHolder {
        val binding = OnboardingViewpagerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnboardingAdapter.ViewHolder, position: Int) {
        holder.binding.apply {
            val item = onboardingList[position]
            onboardingImage.setImageDrawable(item.image)
            // A null title or description shows as empty text.
            onboardingTitle.setText(item.title)
            onboardingDescription.setText(item.description)
        }
    }

    override fun getItemCount(): Int {
        return onboardingList.size
    }
}
