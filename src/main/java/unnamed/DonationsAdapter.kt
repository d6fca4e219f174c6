/*
 * Displays one card per donation organization, showing its logo, name and cause. Tapping a card
 * uses FlowStack to open a DonateImpactFragment for that organization. The list starts empty and
 * is replaced as a whole by setDonationOrganizations.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

import java.util.ArrayList

import me.grantland.widget.AutofitTextView

class DonationsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Because the list starts empty, getItemCount returns 0 until setDonationOrganizations is
   * called.
   */
  private var donationOrganizations: ArrayList<DonationOrganization> = ArrayList()

  private class ImpactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val fundraiserImage: ImageView = itemView.findViewById(R.id.fundraiser_org_image)
    val vendorName: AutofitTextView = itemView.findViewById(R.id.card_view_name)
    private val cardViewMinimum: AutofitTextView = itemView.findViewById(R.id.card_view_minimum)
    val fundraiserDesc: TextView = itemView.findViewById(R.id.fundraiser_small_explanation)


  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      ImpactViewHolder(
          LayoutInflater.from(parent.context).inflate(
              R.layout.redeem_options_impact_donation, parent,
              false
          )
      )

  /**
   * onCreateViewHolder only creates ImpactViewHolder, so the ImpactViewHolder branch is the one
   * that runs.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemView = holder.itemView
    val organization = donationOrganizations[position]
    when (holder) {
      is ImpactViewHolder -> {
        setImage(
            holder.fundraiserImage,
            organization.logoUrl
        )
        holder.vendorName.text = organization.name
        holder.fundraiserDesc.text = organization.cause
      }
    }

    // The listener is set again on every bind and captures this position's organization, so a
    // recycled view opens the entry it currently shows.
    itemView.setOnClickListener(View.OnClickListener {
      when (holder) {
        is ImpactViewHolder -> {
          FlowStack.goTo(
              DonateImpactFragment.newInstance(
                  organization
              )
          )
        }
      }
    })

    itemView.isClickable = true
  }

  /**
   * Glide is started from Smore.getInstance() rather than from the image view's context.
   */
  fun setImage(imageView: ImageView, url: String) {
    Glide.with(Smore.getInstance()).load(url).into(imageView)
  }

  override fun getItemCount(): Int = donationOrganizations.size

  fun setDonationOrganizations(donationOrganizations: List<DonationOrganization>) {
    // The cast works only for an ArrayList; any other List implementation throws
    // ClassCastException. The adapter then keeps the caller's list by reference.
    this.donationOrganizations = donationOrganizations as ArrayList<DonationOrganization>
  }
}
