/*
 * Binds a list of gift-card vendors to a RecyclerView as cards: position 0 is a centred header
 * card on a coloured background, and the rest are laid out in two columns whose margins alternate
 * by index. Each bind resets every per-vendor view (name, minimum points, logo, sale badge,
 * enabled look), since views are recycled. Enabled cards open either a "coming soon" alert plus an
 * analytics event for charity-test vendors, or the gift-card redeem screen for the vendor.
 */
package com.syverex.SmoreApp.redeeming.adapters;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.VendorInventory;
import com.syverex.SmoreApp.data.model.VendorInventoryFixed;
import com.syverex.SmoreApp.data.model.VendorInventoryRange;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Units;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class GiftCardsAdapter extends RecyclerView.Adapter {
	
	/**
	 * Starts empty; setVendors swaps in the caller's list by reference.
	 */
	private List<GiftCardVendor> mGiftCardVendors = new ArrayList<>();
	
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int ITEM_VIEW_TYPE = 1;
	
	/**
	 * A null list keeps the current one; this method does not notify the adapter of the change.
	 */
	public void setVendors(List<GiftCardVendor> gcVendors) {
		if (gcVendors != null) mGiftCardVendors = gcVendors;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.redeem_options_gift_card_item, parent, false);
		
		// Both view types inflate the same layout; only the holder class differs.
		if (viewType == HEADER_VIEW_TYPE)
			return new HeaderViewHolder(view);
		else if (viewType == ITEM_VIEW_TYPE)
			return new GiftCardsAdapter.ItemViewHolder(view);
		
		return null;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final View itemView = holder.itemView;

		final CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
		// The header at position 0 shows the vendor at index 0, so every vendor gets a card; items
		// pass position - 1 to setItemLayout, so position 1 becomes index 0 and lands in the left
		// column.
		final GiftCardVendor vendor = mGiftCardVendors.get(position);
		
		// styling card
		if (isHeaderPosition(position))
			setHeaderLayout(itemView, cardView);
		else
			setItemLayout(cardView, position - 1);
		
		// card click view listener
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Charity-test vendors get an alert whose confirm action does nothing, and a
				// gift_card_selected event with the vendor's uuid and name; the event is sent only
				// in this branch.
				if (vendor.isCharityTest()) {
					FlowStack.goTo(DialogAlertFragmentA.newInstance("Coming soon", "Donations to charities are coming soon! Thank you for your interest in this feature.", Gravity.CENTER, new Runnable() {
						@Override
						public void run() {

						}
					}, null));
					Bundle bundle = new Bundle();
					bundle.putString("vendor_id", vendor.getUuid());
					bundle.putString("vendor_name", vendor.getName());
					FirebaseEvents.sendEvent("gift_card_selected", bundle);
				} else {
					FlowStack.goTo(RedeemNgcGiftCardFragment.newInstance(vendor));
				}
			}
		};
		
		// storing gift card "minimum points required" field 
		// in variable and making invisible if value is unknown
		final AutofitTextView minimumText = (AutofitTextView) itemView.findViewById(R.id.card_view_minimum);
		
		// assigning name
		TextView name = (AutofitTextView) itemView.findViewById(R.id.card_view_name);
		
		// Shown over the blank card image until a logo loads, so the card is never unlabelled.
		final AutofitTextView placeholderVendorNameTextView = itemView.findViewById(R.id.gift_card_vendor_name);

		String vendorNameText;
		// A null name becomes an empty string for both name views.
		if (vendor.getName() == null) {
			vendorNameText = "";
		} else {
			vendorNameText = vendor.getName() ;
		}
		
		ImageView logoImage = itemView.findViewById(R.id.gift_card_image);

		// A missing inventory is replaced by a fresh one so a minimum can still be read;
		// Amazon-provider vendors use the global minimum from settings instead.
		VendorInventory inv = vendor.getInventory() ==null ? new VendorInventory(): vendor.getInventory(); 
		Integer min = (vendor.isAmazonProvider())
			? Smore.getInstance().getSettings().getMinimumRedemptionPoints()
			: inv.getMinimumPoints();
	
		// An unknown minimum hides the text with INVISIBLE, so it still takes up space and cards
		// keep the same height.
		if (min.equals(VendorInventory.UNKNOWN_MINIMUM_POINTS)) {
			minimumText.setVisibility(View.INVISIBLE);
		} else {
			minimumText.setVisibility(View.VISIBLE);
			minimumText.setText(String.format(
					Smore.getInstance().getString(R.string.gift_card_vendor_min_points),
					min));
		}

		name.setText(vendorNameText);
		placeholderVendorNameTextView.setText(vendorNameText);
		// Made visible on each bind because a successful logo load on an earlier bind of this view
		// hid it.
		placeholderVendorNameTextView.setVisibility(View.VISIBLE);

		// The blank card is shown while loading; a successful load hides the placeholder name,
		// while a failed load leaves the name over the blank card.
		if (URLUtil.isValidUrl(vendor.getUrlLogo())){

			Picasso.get().load(vendor.getUrlLogo()).placeholder(R.drawable.gift_card_blank).into(logoImage, new com.squareup.picasso.Callback() {
				@Override
				public void onSuccess() {
					// logo loaded, hide the placeholder name
					placeholderVendorNameTextView.setVisibility(View.GONE);

				}

				@Override
				public void onError(Exception e) {
					// Do nothing
				}
			});
		} else {
			// Cancels a load still pending from an earlier bind of this view, so an old logo
			// cannot replace the blank image.
			Picasso.get().cancelRequest(logoImage);
			logoImage.setImageResource(R.drawable.gift_card_blank);
		}

		// The sale badge is set on every bind so recycled views do not keep an earlier vendor's
		// state.
		if (vendor.isOnSale()) {
			itemView.findViewById(R.id.imageview_redeemoptions_giftcardonsale).setVisibility(View.VISIBLE);
		} else {
			itemView.findViewById(R.id.imageview_redeemoptions_giftcardonsale).setVisibility(View.GONE);
		}

		//Disable unavailable items
		if (isVendorEnabled(vendor)) {
			// Both states are set on each bind so a recycled card does not keep an earlier
			// vendor's look.
			cardView.setAlpha(1f);
			itemView.setClickable(true);
			itemView.setOnClickListener(clickListener);
		} else {
			// Unavailable vendors are dimmed to 40% and made non-clickable.
			cardView.setAlpha(0.4f);
			itemView.setClickable(false);
		}
	}
	
	@Override
	public int getItemCount() {
		return mGiftCardVendors.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		return (isHeaderPosition(position))
				? HEADER_VIEW_TYPE
				: ITEM_VIEW_TYPE;
	}

	private void setHeaderLayout(View itemView, CardView cardView) {
		// Each side margin is a quarter of the screen width; on a 1080 px screen that is 270 px
		// per side, leaving a 540 px card.
		float screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int horizontalMargin = (int) (screenWidth / 4);
		int verticalMargin = Math.round(Units.dpToPx(16));
		int bgColor = ContextCompat.getColor(itemView.getContext(), R.color.redeem_primary_gift_card_background);
		
		// first card - centered
		itemView.findViewById(R.id.card_view_container).setBackgroundColor(bgColor);
		layoutParams.setMargins(
			horizontalMargin, 
			verticalMargin, 
			horizontalMargin, 
			verticalMargin
		);

		// apply layout to card
		cardView.setLayoutParams(layoutParams);
	}

	/**
	 * position is the item index with the header excluded.
	 */
	private void setItemLayout(CardView cardView, int position) {
		int margin = Math.round(Units.dpToPx(8));
		int smallerMargin = margin / 2;
		// The first row (indices 0 and 1) gets the full top margin; later rows get half, since the
		// row above already has a half bottom margin. At 8 dp = 16 px, that is 16 px against 8 px.
		int verticalMargin = position < 2 ? margin : smallerMargin;
		
		// Odd indices sit in the right column (half left, full right) and even in the left (full
		// left, half right), so the gap between columns is two halves, one full margin.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// side layouts
		if (position % 2 != 0)
			LayoutParams.setMargins(smallerMargin, verticalMargin, margin, smallerMargin);
		else
			LayoutParams.setMargins(margin, verticalMargin, smallerMargin, smallerMargin);

		// apply layout to card
		cardView.setLayoutParams(LayoutParams);
	}

	/**
	 * A vendor is enabled only if it is active, has an inventory, and has non-empty ranged or
	 * fixed entries or is an Amazon provider; an Amazon vendor still needs to be active and have
	 * an inventory.
	 */
	private Boolean isVendorEnabled(GiftCardVendor vendor) {

		VendorInventory inventory = vendor.getInventory();
		if (!vendor.getIsActive() || inventory == null) return false;

		List<VendorInventoryRange> ranged = inventory.getRange();
		List<VendorInventoryFixed> fixed = inventory.getFixed();

		// vendor must have ranged/fixed inventories
		Boolean hasRanged = ranged != null && !ranged.isEmpty();
		Boolean hasFixed = fixed != null && !fixed.isEmpty();

		return hasRanged || hasFixed || vendor.isAmazonProvider();
	}

	/**
	 * Holders keep no view references; onBindViewHolder looks views up on each bind.
	 */
	private class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) { super(itemView); }
	}
	
	private class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(View itemView) { super(itemView); }
	}
	
	/**
	 * Only index 0 is the header, so at most one header card is shown.
	 */
	public boolean isHeaderPosition(int position) {
		return (position == 0);
	}
}
