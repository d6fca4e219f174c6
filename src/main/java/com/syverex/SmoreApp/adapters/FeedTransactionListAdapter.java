/*
 * Shows a user's point transaction history in a RecyclerView, with native ad slots placed among
 * the rows. The list mItems holds header, transaction, load-more and empty-list objects.
 * AdAdapterHelper decides which adapter positions are ads and maps every other position to an
 * mItems index. getItemViewType picks a row type, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder hands the work to that holder's configure method. Callers edit the list
 * through addTransaction, appendTransactions and clearTransactions, and none of these calls a
 * notify method.
 */
package com.syverex.SmoreApp.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.view_holders.NativeAdViewHolder;
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.TransactionEmptyList;
import com.syverex.SmoreApp.data.TransactionHeader;
import com.syverex.SmoreApp.data.TransactionLoadMore;
import com.syverex.SmoreApp.data.model.GiftCardRequest;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.enums.PendingStatus;
import com.syverex.SmoreApp.firstscreen.ads.AdEnums;
import com.syverex.SmoreApp.firstscreen.ads.providers.applovin.AppLovinNativeAdHolder;
import com.syverex.SmoreApp.helpers.AdMixesAdHelper;
import com.syverex.SmoreApp.helpers.AdsImpressions;
import com.syverex.SmoreApp.helpers.ColorHelper;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.Helper;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.Units;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import timber.log.Timber;

/**
 * Adapter positions count both the ad slots and the mItems entries, so every lookup into mItems
 * goes through adAdapterHelper.shiftedPosition first.
 */
public class FeedTransactionListAdapter extends RecyclerView.Adapter implements Serializable {
    /**
     * These view type codes are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder, so the three places must stay in step.
     */
    private final int HEADER = 0;
    private final int TRANSACTION = 1;
    private final int LOADMORE = 2;
    private final int EMPTY_LIST = 3;
    private final int NATIVE_AD = 4;
    /**
     * The same value is passed as both arguments of the AdAdapterHelper constructor.
     */
    private static final int AD_INTERVAL = 5;

    /**
     * This flag is read only when a load-more row is bound, so a change shows up only after that
     * row is bound again.
     */
    private boolean mIsLoading;
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Holds the adapter positions whose ad has already been requested, so rebinding the same
     * position doesn't request a second ad. Writes to it are wrapped in synchronized blocks.
     */
    private final List<Integer> adPositions = new ArrayList<>();

    private final AdAdapterHelper adAdapterHelper;
    private final ComponentActivity activity;
    /**
     * Only the first element is read, by EmptyListViewHolder, to choose the empty-state text. It
     * starts as {NONE}.
     */
    private Transaction.Type[] filteredTypes;

    public FeedTransactionListAdapter(@NonNull ComponentActivity activity) {
        this.activity = activity;
        filteredTypes = new Transaction.Type[1];
        filteredTypes[0] = Transaction.Type.NONE;

        adAdapterHelper = new AdAdapterHelper(AD_INTERVAL, AD_INTERVAL);
    }

    /**
     * The array is replaced only while the current one is non-null. Calling with no arguments
     * stores an empty array, which the empty-state row treats as NONE. An explicit null is stored,
     * and every later call is then ignored.
     */
    public void filterTransactions(Transaction.Type ...filteredTypes) {
        if (this.filteredTypes != null)
            this.filteredTypes = filteredTypes;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Takes any object, including the header, load-more and empty-list marker objects. A null
     * argument is dropped without error.
     */
    public void addTransaction(Object transaction) {
        if (transaction != null) {
            mItems.add(transaction);
        }
    }

    /**
     * Clearing adPositions along with the items means every ad slot requests a fresh ad when it is
     * next bound.
     */
    public void clearTransactions() {
        synchronized (this) {
            mItems.clear();
            adPositions.clear();
        }
    }

    /**
     * When the list ends with a load-more row, new transactions go in just before it, so that row
     * stays at the bottom. For example, [header, loadMore] plus [t1, t2] gives [header, t1, t2,
     * loadMore]. A list that holds only the load-more row has a size of 1, so in that case the
     * items are added after it.
     */
    public void appendTransactions(List<Transaction> transactions) {
        if (mItems.size() > 1 && mItems.get(mItems.size() - 1) instanceof TransactionLoadMore) {
            mItems.addAll(mItems.size() - 1, transactions);
        } else {
            mItems.addAll(transactions);
        }

        // The check runs over the whole list, not only the appended part.
        removePendingIfMinimumPointsNotReached(mItems);

        synchronized (this) {
            // Positions may shift after an append, so the record of loaded ads is reset and each
            // ad slot loads again on its next bind.
            adPositions.clear();
        }
    }

    /**
     *
     * @param mItems Transactions list that is going to be modified if the minimum ad impressions for today
     *              have not been met.
     */
    private static void removePendingIfMinimumPointsNotReached(List<Object> mItems) {
        /*
        * We check if the minimum ad impressions points have not been met (for the current day) and if the
        * first transaction in the list happens to be the pending one, we remove that transaction.
        * */
        int position = 0;
        // Rows that aren't transactions, such as the header, are skipped. If the list holds no
        // Transaction, the loop simply runs off the end. For example, [header, placeholder with 10
        // points, t1] loses index 1 when today's minimum hasn't been met.
        while (position < mItems.size()) {

            final Object item = mItems.get(position);
            if (!(item instanceof Transaction)) {
                position++;
                continue;
            }

            Transaction transaction = (Transaction) item;
            // The literal uuid "pending..." marks the placeholder row. A placeholder with null or
            // non-positive points is kept.
            if (transaction.getPoints() != null && transaction.getPoints() > 0 && "pending...".equals(transaction.getUuid())) {
                final AdsImpressions adsImpressions = AdsImpressions.Companion.getCurrent();
                if (!adsImpressions.isMinimumAdImpressionMetToday()) {
                    mItems.remove(position);
                }
            }
            // Stops after the first Transaction found, whether or not it was removed.
            break;
        }
    }

    /**
     * Expects an adapter position, which counts ad slots.
     */
    public Object getItem(Integer position) {
        int positionShifted = adAdapterHelper.shiftedPosition(position);
        return mItems.get(positionShifted);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemViewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (itemViewType) {
            case HEADER:
                view = inflater.inflate(R.layout.feed_transaction_history_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case LOADMORE:
                view = inflater.inflate(R.layout.transaction_history_load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            case EMPTY_LIST:
                view = inflater.inflate(R.layout.feed_transaction_empty_list, parent, false);
                viewHolder = new EmptyListViewHolder(view);
                break;
            case NATIVE_AD:  // Empty container that the native ad is loaded into.
                final FrameLayout frameLayout = new FrameLayout(parent.getContext());
                viewHolder = new NativeAdViewHolder(frameLayout);
                break;
            default:
                view = inflater.inflate(R.layout.feed_transaction_list_item, parent, false);
                viewHolder = new TransactionViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots have no entry in mItems, so they must be detected before any index is shifted.
        if (adAdapterHelper.isAdPosition(position)) {
            return NATIVE_AD;
        }

        int positionShifted = adAdapterHelper.shiftedPosition(position);
        if (mItems.get(positionShifted) instanceof TransactionHeader) {
            return HEADER;
        } else if (mItems.get(positionShifted) instanceof TransactionLoadMore) {
            return LOADMORE;
        } else if (mItems.get(positionShifted) instanceof TransactionEmptyList) {
            return EMPTY_LIST;
        } else if (mItems.get(positionShifted) instanceof Transaction) {
            return TRANSACTION;
        }
        // Returned for an mItems entry of any other class.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type stored on the holder instead of looking it up again from mItems.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.configure();
                break;
            case LOADMORE:
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                loadMoreViewHolder.configure();
                break;
            case EMPTY_LIST:
                EmptyListViewHolder emptyListViewHolder = (EmptyListViewHolder) holder;
                emptyListViewHolder.configure();
                break;
            case NATIVE_AD:
                // A position already in adPositions keeps whatever ad was loaded into its holder,
                // so scrolling back doesn't start a new request.
                if (!adPositions.contains(position)) {
                    Timber.d("Loading new ad at position %s", position);
                    // The provider is read from remote config on each new ad bind. ADMIXES uses
                    // the AdMixes helper, and any other value falls through to AppLovin with the
                    // feed placement id.
                    final AdEnums.AdMediationProvider adMediationProvider = FirebaseRemoteConfigHelper.Companion.getAdMediationProvider();
                    if (adMediationProvider == AdEnums.AdMediationProvider.ADMIXES) {
                        AdMixesAdHelper.INSTANCE.loadNativeAd(((NativeAdViewHolder) holder).getRoot(), activity); //loads the native ad
                        // into the holder's root view.
                    } else {
                        String placementId = FirebaseRemoteConfigHelper.Companion.getAppLovinAdKeys().getFeedPlacementId();
                        final AppLovinNativeAdHolder appLovinNativeAdHolder = new AppLovinNativeAdHolder(placementId);
                        appLovinNativeAdHolder.createNativeAd(activity, ((NativeAdViewHolder) holder).getRoot(), null, null);
                    }

                    // The position is recorded right after the request starts, not when the ad
                    // finishes loading.
                    synchronized (this) {
                        adPositions.add(position);
                    }
                }
                break;
            default:
                TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
                transactionViewHolder.configure(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad slots, so it is larger than mItems.size() once there are enough
        // items for ads.
        return adAdapterHelper.shiftedCount(mItems.size());
    }

    /**
     * Holders are recycled, so every visual setting that any transaction type can change is reset
     * at the start of configure.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView transactionImage;
        public final TextView transactionDescription;
        public final TextView transactionPoints;
        private final TextView transactionDate;
        private final View transactionDividerView;

        public TransactionViewHolder(final View itemView) {
            super(itemView);
            transactionImage = itemView.findViewById(R.id.transaction_image);
            transactionDescription = itemView.findViewById(R.id.transaction_description);
            transactionPoints = itemView.findViewById(R.id.transaction_points);
            transactionDate = itemView.findViewById(R.id.timestamp);
            transactionDividerView = itemView.findViewById(R.id.item_divider);
        }

        public void configure(int position) {
            // Converts the adapter position to an mItems index, so ad slots above the row don't
            // shift the index check below.
            int positionShifted = adAdapterHelper.shiftedPosition(position);
            final Transaction transaction = (Transaction) mItems.get(positionShifted);

            if (positionShifted == 1) {
                //Removing the divider for first item
                transactionDividerView.setVisibility(View.GONE);
            } else {
                transactionDividerView.setVisibility(View.VISIBLE);
            }
            // The placeholder uuid and the pending flag each select the pending background.
            if ("pending...".equals(transaction.getUuid()) || transaction.isPending()) {
                transactionImage.setBackgroundResource(R.drawable.feed_pending_transaction_icon_circle_bgd);
            } else {
                transactionImage.setBackgroundResource(R.drawable.feed_transaction_icon_circle_bgd);
            }
            // This white tint is the default. The pending branch below and the cash-out vendor
            // path may replace it.
            transactionImage.setColorFilter(ColorHelper.get(R.color.white));
            transactionImage.setScaleType(ImageView.ScaleType.CENTER);
            transactionImage.setPadding(0, 0, 0, 0);
            // Cancels any Picasso load still running from an earlier binding, so a late vendor
            // logo can't land on this transaction's icon.
            Picasso.get().cancelRequest(transactionImage);
            itemView.findViewById(R.id.gift_card_vendor_name).setVisibility(View.GONE);

            transactionDate.setText(CommonTools.prettifyTime(transaction.getCreatedDt()));

            // A declined pending transaction shows the cancelled text in place of its own
            // description.
            if (transaction.isPending() && transaction.getStatus() == PendingStatus.DECLINED) {
                transactionDescription.setText(Smore.getInstance().getString(R.string.transaction_cancelled));
            } else {
                transactionDescription.setText(transaction.getDescription());
            }

            Transaction.Type type = Transaction.Type.toTransactionType(transaction.getType());

            // Each type sets its own icon. CASH_OUT instead calls setCashOutTransaction, which may
            // load a vendor logo.
            switch (type) {
                case ONBOARDING:
                    transactionImage.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    break;
                case SHARE_AD:
                    transactionImage.setImageResource(R.drawable.ic_share_white_24dp);
                    break;
                case SAVE_AD:
                    transactionImage.setImageResource(R.drawable.ic_get_app_black_24dp);
                    break;
                case FEEDBACK:
                    transactionImage.setImageResource(R.drawable.ic_announcement_white_24dp);
                    break;
                case EXPIRATION:
                    transactionImage.setImageResource(R.drawable.ic_report_problem_black_24dp);
                    break;
                case USAGE:
                    transactionImage.setImageResource(R.drawable.ic_lock_outline_black_24dp);
                    break;
                case REFERRAL:
                    transactionImage.setImageResource(R.drawable.ic_person_add_black_24dp);
                    break;
                case CASH_OUT:
                    setCashOutTransaction(transaction);
                    break;
                case PEANUT_OFFER:
                case POLLFISH_SURVEY:
                case PEANUT_SURVEY:
                    transactionImage.setImageResource(R.drawable.ic_assignment_black_24dp);
                    break;
                case MINOLIN_SURVEY:
                    transactionImage.setImageResource(R.drawable.ic_inbrain_feed);
                    break;
                case LOCATION_INCENTIVE:
                    transactionImage.setImageResource(R.drawable.ic_logo);
                    break;
                case EMAIL_INCENTIVE:
                    transactionImage.setImageResource(R.drawable.ic_email_verified);
                    break;
                case GENDER_INCENTIVE:
                    transactionImage.setImageResource(R.drawable.ic_gender);
                    break;
                case REWARDED_VIDEO:
                    transactionImage.setImageResource(R.drawable.ic_video_transaction);
                    break;
                default:
                    transactionImage.setImageResource(R.drawable.ic_logo);
            }

            // This runs after the icon switch, so for pending rows it overrides the filter set by
            // the cash-out path: red multiply when declined, white multiply otherwise.
            if (transaction.isPending()) {
                switch (transaction.getStatus()) {
                    case DECLINED:
                        transactionImage.setColorFilter(ContextCompat.getColor(transactionImage.getContext(), R.color.red_dark), PorterDuff.Mode.MULTIPLY);
                        break;
                    default:
                        transactionImage.setColorFilter(ContextCompat.getColor(transactionImage.getContext(), android.R.color.white), PorterDuff.Mode.MULTIPLY);
                }
            }

            // For example, a placeholder with 10 points gets the points_added text plus "
            // pending...", or the app_is_paused text while snoozed. A pending transaction with
            // status NONE gets " pending..." appended, and a DECLINED one switches to
            // points_cancelled. Zero or negative points use points_used. Null points show the
            // title and hide the icon container.
            String pointTransactionPrefix = "";
            View transactionImageContainer = itemView.findViewById(R.id.transaction_image_container);
            if (transaction.getPoints() != null) {
                transactionImageContainer.setVisibility(View.VISIBLE);
                Integer points = transaction.getPoints();
                if (points > 0) {
                    pointTransactionPrefix = String.format(Smore.getInstance().getString(R.string.points_added), points);
                    if ("pending...".equals(transaction.getUuid())) {
                        if (Snooze.getInstance().isSnoozed()) {
                            pointTransactionPrefix = Smore.getInstance().getString(R.string.app_is_paused, Smore.getInstance().getString(R.string.app_name));
                        } else {
                            pointTransactionPrefix += " pending...";
                        }
                    }
                    if (transaction.isPending()) {
                        switch (transaction.getStatus()) {
                            case DECLINED:
                                pointTransactionPrefix = String.format(Smore.getInstance().getString(R.string.points_cancelled), points);
                                break;
                            case NONE:
                                pointTransactionPrefix += " pending...";
                                break;
                        }
                    }
                    transactionPoints.setText(pointTransactionPrefix);
                } else {
                    pointTransactionPrefix = String.format(Smore.getInstance().getString(R.string.points_used), points);
                    transactionPoints.setText(pointTransactionPrefix);
                }
            } else {
                transactionPoints.setText(transaction.getTitle());
                transactionImageContainer.setVisibility(View.GONE);
            }

            // When there is no URL the listener stays null, which also clears any listener left
            // over from a previous binding.
            View.OnClickListener clickListener = null;
            if (!Helper.isNullOrEmpty(transaction.getUrl())) {
                clickListener = v -> {
                    // Opens the transaction's URL with a generic view intent on the clicked view's
                    // context.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(transaction.getUrl()));
                    v.getContext().startActivity(intent);
                };
            }
            transactionDate.setOnClickListener(clickListener);
            transactionDescription.setOnClickListener(clickListener);
            transactionPoints.setOnClickListener(clickListener);
        }

        /**
         * A missing gift card request or vendor both lead to the plain gift card icon.
         */
        private void setCashOutTransaction(@NonNull Transaction transaction) {
            final GiftCardRequest giftCardRequest = transaction.getGiftCardRequest();
            final GiftCardVendor vendor = giftCardRequest != null ? giftCardRequest.getVendor() : null;
            setCashOutTransactionImage(vendor);
        }

        /**
         * Shows a blank card with the vendor name drawn over it. The name is hidden only after the
         * logo loads. If the load fails or there is no logo URL, the name stays on screen.
         */
        private void setCashOutTransactionImage(@Nullable GiftCardVendor vendor) {
            if (vendor != null) {
                final AutofitTextView placeholderVendorNameTextView = itemView.findViewById(R.id.gift_card_vendor_name);
                // Six dp of padding keeps the logo inside the circular background.
                final int imagePaddingPx = Math.round(Units.dpToPx(6f));
                transactionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A fully transparent filter removes the white tint that configure applied, so the
                // logo keeps its own colors.
                transactionImage.setColorFilter(Color.argb(0, 0, 0, 0));
                transactionImage.setPadding(imagePaddingPx, imagePaddingPx, imagePaddingPx, imagePaddingPx);
                transactionImage.setImageResource(R.drawable.gift_card_blank);
                placeholderVendorNameTextView.setVisibility(View.VISIBLE);
                placeholderVendorNameTextView.setText(vendor.getName());
                String vendorImageUrl = vendor.getUrlLogo();
                if (vendorImageUrl != null) {
                    Picasso.get()
                            .load(vendorImageUrl)
                            .placeholder(R.drawable.gift_card_blank)
                            .into(transactionImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    placeholderVendorNameTextView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            });
                }
            } else {
                transactionImage.setImageResource(R.drawable.ic_card_giftcard_black_24dp);
            }
        }
    }

    /**
     * The row stays in the list whether or not loading is under way. INVISIBLE keeps its height
     * when the spinner is hidden.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar mLoadingProgressBar;

        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            mLoadingProgressBar = itemView.findViewById(R.id.loading_transactions);
        }

        public void configure() {
            // The spinner's tint is set on every bind.
            mLoadingProgressBar.getIndeterminateDrawable().setColorFilter(ColorHelper.get(R.color.primary_color_dark), PorterDuff.Mode.SRC_IN);
            if (mIsLoading) {
                mLoadingProgressBar.setVisibility(View.VISIBLE);
            } else {
                mLoadingProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the empty-state title and description from the first filter type.
     */
    private class EmptyListViewHolder extends RecyclerView.ViewHolder {
        private final AutofitTextView mEmptyStateTitle;
        private final IconTextView mEmptyStateDescription;

        public EmptyListViewHolder(@NonNull View itemView) {
            super(itemView);
            mEmptyStateTitle = itemView.findViewById(R.id.text_titleEmptyState);
            mEmptyStateDescription = itemView.findViewById(R.id.text_descriptionEmptyState);
        }

        public void configure() {
            // The {emoji} token is passed to Emoji.apply together with the drawable id in emoji.
            String emptyDescription = "Your {emoji} %s transaction points will appear here";
            String pointType = "";
            String descriptionPointType;
            int emoji = 0;
            Transaction.Type type = Transaction.Type.NONE;
            // An empty filter array falls back to NONE, which takes the default branch.
            if (filteredTypes.length > 0) {
                type = filteredTypes[0];
            }
            switch (type) {
                case USAGE:
                    pointType = Smore.getInstance().getString(R.string.lockscreen_empty_feed_list_title);
                    descriptionPointType = pointType;
                    emoji = R.drawable.ic_lock_outline_black_24dp;
                    break;
                case REFERRAL:
                    pointType = Smore.getInstance().getString(R.string.referral_empty_feed_list_title);
                    descriptionPointType = pointType;
                    emoji = R.drawable.ic_person_add_black_24dp;
                    break;
                case CASH_OUT:
                    pointType = Smore.getInstance().getString(R.string.cash_out_empty_feed_list_title);
                    descriptionPointType = pointType;
                    emoji = R.drawable.ic_card_giftcard_black_24dp;
                    break;
                case PEANUT_OFFER:
                case PEANUT_SURVEY:
                    pointType = Smore.getInstance().getString(R.string.survey_offer_empty_feed_list_title);
                    descriptionPointType = pointType;
                    emoji = R.drawable.ic_assignment_black_24dp;
                    break;
                // Handles NONE and every type not listed above.
                default:
                    pointType = Smore.getInstance().getString(R.string.transactions_empty_feed_list_title);
                    // the generic description names no point type
                    descriptionPointType = "";
                    emoji = 0;
                    // The default template has no {emoji} token and gets an empty string for %s,
                    // so it reads "Your transaction points will appear here".
                    emptyDescription = "Your %stransaction points will appear here";
            }
            // For example, USAGE gives "No <lockscreen title> Points". Locale.US fixes how the
            // pattern is formatted.
            mEmptyStateTitle.setText(String.format(Locale.US, "No %s Points", pointType));
            Emoji.apply(mEmptyStateDescription, String.format(Locale.US, emptyDescription, descriptionPointType), new int[]{emoji});
        }
    }

    /**
     * Shows the user's total point count in the list header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView coinsTextView;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            coinsTextView = view.findViewById(R.id.total_points);
        }

        public void configure() {
            // If the app instance, user or identity is null, the text is left as it was.
            AppUser appUser = Smore.getInstance() != null ? Smore.getInstance().getAppUser() : null;
            if (appUser != null) {
                final Identity identity = appUser.getIdentity();
                if (identity != null) {
                    // Locale.US keeps the count in ASCII digits whatever the device locale.
                    coinsTextView.setText(String.format(Locale.US, "%d", identity.getPointCount()));
                }
            }
        }
    }
}
