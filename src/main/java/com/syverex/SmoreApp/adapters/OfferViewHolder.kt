/*
 * Shows one shop offer in a row. Picasso fits the merchant logo inside the image view, and the
 * text views get the title, the merchant name and a plural-aware points label.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.offers.Offer
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.squareup.picasso.Picasso

internal class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.offer_image)
    val offerSource: TextView = itemView.findViewById(R.id.offer_source)
    val offerTitle: TextView = itemView.findViewById(R.id.shop_offer_title)
    val offerPoints: TextView = itemView.findViewById(R.id.offer_points)

    fun bind(offer: Offer) {
        Picasso.get().load(offer.logoUrl)
                .fit()
                .centerInside()
                .into(image)

        offerTitle.text = offer.title
        offerSource.text = offer.merchantName
        // offer.points is passed twice: once to pick the plural form and once as the format
        // argument inserted into that form's text.
        offerPoints.text = Smore.getInstance().resources.getQuantityString(R.plurals.earn_points_shop_offer_item, offer.points, offer.points)
    }
}
