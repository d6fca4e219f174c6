/*
 * Keeps an in-memory list of the user's point transactions, pages them from the network newer or
 * older, and tracks redemption and eligibility state in a TransactionInfo record. update picks a
 * page boundary from the cached list or the last processed uuid, merges the fetched page, and
 * detects a first cash-out and a first crossing of the redemption point threshold. It then reports
 * the result to a Callback. processUnseenTransactions builds on update, mapping each fetched
 * transaction to an analytics event. A 30-minute throttle in isSoon suppresses repeated non-forced
 * refreshes.
 */
package com.syverex.SmoreApp.helpers;

import com.valnevio.network.NetworkUtilities;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.admediation.manager.ApiRequestListener;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TransactionsHelper {
    public static final String PENDING_TRANSACTION_UUID = "pending...";

    /**
     * Newer pages are inserted at the front and older pages appended at the end, so the front is
     * the newest boundary and the end the oldest.
     */
    private final List<Transaction> mTransactions = new ArrayList<>();
    /**
     * Holds the listener built in retrieveProcessedUntil; cleared once the update runnable starts.
     */
    private ApiRequestListener<TransactionInfo> mWeakReference;
    /**
     * Time of the last throttled update check; null until the first one.
     */
    private Date mLast;

    /**
     * Counters default to null until the first successful fetch sets them to 0. eligible acts as a
     * 0/1 flag.
     */
    public class TransactionInfo{
        public Integer eligible;
        public Integer redeem_count;
        public String latest_processed_uuid;
    }
    private TransactionInfo mTransactionInfo = new TransactionInfo();

    public TransactionInfo getInfo(){
        return mTransactionInfo;
    }

    public void clearForTesting(){
        mTransactions.clear();
    }

    /**
     * Skips pending transactions when choosing a boundary. With the flag true it scans from the
     * end, giving the last non-pending entry; with it false it scans from the start, giving the
     * first. It returns null if every entry is pending or the list is empty.
     */
    private Transaction findUuidOfTransaction(List<Transaction> transactions, boolean returnFirsIfNotFound){
        if (returnFirsIfNotFound) {
            for (int i = transactions.size()-1; i >= 0; i--) {
                Transaction tx = transactions.get(i);
                if (!tx.isPending()) {
                    return tx;
                }
            }
        }else {
            for (int i = 0; i < transactions.size(); i++) {
                Transaction tx = transactions.get(i);
                if (!tx.isPending()) {
                    return tx;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing without a user identity. The callback receives null transactions when the
     * request fails.
     */
    public void update(boolean force, boolean olderTx, boolean doNotUpdateState, Callback callback){
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }

        // Because of short-circuiting, isSoon is only consulted, and mLast only updated, for
        // non-forced newer updates.
        if (!force && !olderTx && isSoon()){
            return;
        }

        retrieveProcessedUntil(new Runnable() {
            @Override
            public void run() {
                mWeakReference = null;

                Smore.getInstance().getRestClient();
                String from = null;
                String to = null;
                boolean newer = true;

                // An empty cache falls back to the stored last processed uuid as the starting
                // point. A non-empty cache pages from its own non-pending boundary: toward older
                // entries using "to", or toward newer ones using "from".
                if (!mTransactions.isEmpty()) {
                    if (olderTx){
                        Transaction tx = findUuidOfTransaction(mTransactions, true);
                        to = tx!=null ? tx.getUuid() : null;
                        newer = false;
                    }else {
                        Transaction tx = findUuidOfTransaction(mTransactions, false);
                        from = tx!=null ? tx.getUuid() : null;
                    }
                }else{
                    from = mTransactionInfo.latest_processed_uuid;
                }

                DILog.d("transactions","retrieveProcessedUntil: "+from);

                // Copied into an effectively final local so the lambda below can read it.
                boolean finalNewer = newer;
                NetworkUtilities.INSTANCE.getTransactions(identity.getUuid(), from, to, (transactionResponse, throwable) -> {
                    boolean isFirstRedemption = false;
                    boolean isEligible = false;
                    Throwable throwable1 = throwable;
                    if (throwable1 == null && transactionResponse != null) {
                        List<Transaction> transactions = transactionResponse.getData().getTransactions();

                        // Merge position keeps the list's order: newer pages go to the front,
                        // older pages to the back.
                        if (finalNewer){
                            mTransactions.addAll(0, transactions);
                        }else{
                            mTransactions.addAll(transactions);
                        }

                        if (mTransactionInfo.redeem_count == null){
                            mTransactionInfo.redeem_count = 0;
                        }
                        if (mTransactionInfo.eligible == null){
                            mTransactionInfo.eligible = 0;
                        }

                        // Redemption and eligibility checks run only for non-empty newer pages.
                        // For example, with redeem_count 0 and two cash_out entries,
                        // isFirstRedemption becomes true and redeem_count becomes 2.
                        if (finalNewer && !transactions.isEmpty()) {
                            for (Transaction tx : transactions) {
                                if (tx.getType()!=null && tx.getType().equals("cash_out")) {
                                    if (mTransactionInfo.redeem_count == 0){
                                        isFirstRedemption = true;
                                    }
                                    mTransactionInfo.redeem_count++;
                                }
                            }
                            // Eligibility fires once: eligible flips from 0 to 1 the first time
                            // the point count reaches the configured minimum, and later calls see
                            // 1 and skip.
                            if (mTransactionInfo.eligible == 0 && identity.getPointCount() >= Smore.getInstance().getSettings().getMinimumFirstRedemptionPoints()) {
                                isEligible = mTransactionInfo.eligible == 0;
                                mTransactionInfo.eligible = 1;
                            }
                            // Records the newest non-pending uuid of this page as processed,
                            // unless the caller asked to leave state unchanged.
                            if (!doNotUpdateState) {
                                setProcessedUntil(findUuidOfTransaction(transactions, false));
                            }
                        }
                        // Clearing the response list leaves mTransactions intact, since addAll
                        // already copied the elements into it.
                        if (mTransactionInfo.latest_processed_uuid == null){
                            // If the app is being loaded for the first time after install and there is no record of the latest transaction,
                            // it should never trigger eligible transition
                            transactions.clear();
                            isEligible = false;
                            isFirstRedemption = false;
                        }

                        if (callback!=null) callback.onUpdate(transactions, isFirstRedemption, isEligible);
                    }else{
                        if (callback!=null) callback.onUpdate(null, isFirstRedemption, isEligible);
                    }

                    return null;
                });
            }
        });
    }

    /**
     * Older pages bypass the throttle and always update state.
     */
    public void updateOlder(Callback callback){
        update(false,true,false, callback);
    }

    public void update(boolean force, Callback callback){
        update(force,false,false, callback);
    }

    /**
     * Returns true when the previous check was under 30 minutes ago (1,800,000 ms). Every call
     * also resets mLast to now, so steady calls at 20-minute intervals keep returning true.
     */
    private boolean isSoon() {
        DILog.d("transactions","isSoon: "+mLast);
        boolean soon;
        Date now = new Date();
        if (mLast == null){
            soon = false;
            mLast = now;
        }
        else{
            long diff = now.getTime() - mLast.getTime();
            soon = diff < (1000 * 60 * 30);
            mLast = now;
        }
        return soon;
    }

    /**
     * When a processed uuid is already known, the callback runs at once. Otherwise a listener is
     * stored that, on success, replaces mTransactionInfo with the response, and on either outcome
     * runs the callback.
     */
    private void retrieveProcessedUntil(Runnable callback){
        if (mTransactionInfo.latest_processed_uuid != null){
            // Already has it
            callback.run();
            return;
        }
        mWeakReference = new ApiRequestListener<TransactionInfo>() {
            @Override
            public void onApiRequestSuccess(TransactionInfo response) {
                mTransactionInfo = response;
                callback.run();
            }

            @Override
            public void onApiRequestFailure(Integer statusCode, String errorMessage) {
                callback.run();
            }
        };
    }

    private void setProcessedUntil(Transaction tx){
        setProcessedUntil(tx, null);
    }

    /**
     * A null transaction leaves the stored uuid unchanged.
     */
    public void setProcessedUntil(Transaction tx, Runnable done){
        if (tx!=null) {
            mTransactionInfo.latest_processed_uuid = tx.getUuid();
        }
    }

    /**
     * Parses the stored date as UTC, with a numeric zone offset. Returns null when nothing is
     * stored or parsing fails.
     */
    private Date getLastTxDt(){
        String dateString = Smore.getInstance().getLocalStore().retrieveSharedPreferencesLastTxDt();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (dateString != null) {
            try {
                return sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sums the points of transactions created strictly after the stored last date. A null date
     * counts every transaction, and a null list gives 0.
     */
    public int getNewPoints(List<Transaction> transactions){
        Date lastTxDt = getLastTxDt();
        int earned = 0;
        if (transactions != null) {
            for(Transaction tx : transactions) {
                if (lastTxDt == null || tx.getCreatedDt().after(lastTxDt)){
                    earned = earned + tx.getPoints();
                }
            }
        }
        return earned;
    }

    /**
     * Without a callback result (request failed) it only runs done. done runs after all events
     * have been sent.
     */
    public void processUnseenTransactions(boolean force, Runnable done){
        update(force, (transactions, isFirstRedemption, isEligible) -> {
            if (transactions == null){
                if (done!=null) done.run();
                return;
            }
            getNewPoints(transactions);

            if (isEligible){
                FirebaseEvents.sendEventFirstRedemptionEligible(Smore.getInstance().getSettings().getMinimumFirstRedemptionPoints());
                Smore.getInstance().trySendingAppsFlyerEvent("first_redemption_eligible", Integer.toString(Smore.getInstance().getSettings().getMinimumFirstRedemptionPoints()));
            }

            // Known types map to a points category, and unrecognised types fall back to OTHER.
            // cash_out and null types send no points event.
            for(Transaction transaction : transactions) {
                FirebaseEvents.Points pointsType = FirebaseEvents.Points.OTHER;

                if (transaction.getType() != null) {
                    if (transaction.getType().equals("usage")) {
                        pointsType = FirebaseEvents.Points.DAILY;
                    } else if (transaction.getType().equals("onboarding")) {
                        pointsType = FirebaseEvents.Points.ONBOARDING;
                    } else if (transaction.getType().equals("share_ad")) {
                        pointsType = FirebaseEvents.Points.SHARE;
                    } else if (transaction.getType().equals("save_ad")) {
                        pointsType = FirebaseEvents.Points.SAVE;
                    } else if (transaction.getType().equals("referral_bonus")) {
                        pointsType = FirebaseEvents.Points.REFERRAL_BONUS;
                    } else if (transaction.getType().equals("referral")) {
                        pointsType = FirebaseEvents.Points.REFERER_BONUS;
                    } else if (transaction.getType().equals("referent")) {
                        pointsType = FirebaseEvents.Points.REFERENT_BONUS;
                    } else if (transaction.getType().equals("email_incentive")) {
                        pointsType = FirebaseEvents.Points.EMAIL_INCENTIVE;
                    } else if (transaction.getType().equals("gender_incentive")) {
                        pointsType = FirebaseEvents.Points.GENDER_INCENTIVE;
                    } else if (transaction.getType().equals("location_incentive")) {
                        pointsType = FirebaseEvents.Points.LOCATION_INCENTIVE;
                    } else if (transaction.getType().equals("cash_out")) {
                        pointsType = null;
                        // The local flag is reset so that only the first cash_out in this batch
                        // sends the first-redemption events.
                        if (isFirstRedemption){
                            FirebaseEvents.sendEventFirstRedemption(transaction.getPoints());
                            Smore.getInstance().trySendingAppsFlyerEvent("first_redemption", transaction.getPoints().toString());
                            isFirstRedemption = false;
                        }
                    }
                } else {
                    pointsType = null;
                }

                if (pointsType != null){
                    FirebaseEvents.sendEventPointsAwarded(pointsType, transaction.getPoints());
                }
            }

            if (done!=null) done.run();
        });
    }

    public interface Callback {
        void onUpdate(List<Transaction> transactions, boolean isFirstRedemption, boolean isEligible);
    }
}
