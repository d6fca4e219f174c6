/*
 * A ConstraintLayout that puts tagged icon ad views into two rows of equal-width slots and lets
 * the ad library clear them. addView counts the icon ads it places, so the first two go into the
 * first row and later ones into the second. clearAdViews empties both rows and resets that count,
 * so refilling starts again in the first row.
 */
package com.syverex.SmoreApp.firstscreen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.valnevio.ads.adapters.ext.IconAdClearable
import com.syverex.SmoreApp.R

class IconAdConstraint : ConstraintLayout, IconAdClearable {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Icon ads placed since the last clear; it picks the row for the next one.
     */
    private var numberOfIconAds = 0

    override fun addView(child: View?) {
        // Only a tag equal to ICON_AD_TAG is routed; a null child or any other tag goes to the
        // normal ConstraintLayout path.
        if (child?.tag == ICON_AD_TAG) {
            // the first two icon ads go into the first row, the rest into the second
            val container: LinearLayout = findViewById(
                if (numberOfIconAds < 2) R.id.icon_ad_container else R.id.icon_ad_container_2
            )

            // Zero width with weight 1 splits a row evenly, e.g. two icon ads get half each.
            val layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            child.layoutParams = layoutParams
            container.addView(child)
            numberOfIconAds++
        } else {
            super.addView(child)
        }
    }

    override fun clearAdViews() {
        findViewById<LinearLayout>(R.id.icon_ad_container)?.removeAllViews()
        findViewById<LinearLayout>(R.id.icon_ad_container_2)?.removeAllViews()
        numberOfIconAds = 0
    }
}
