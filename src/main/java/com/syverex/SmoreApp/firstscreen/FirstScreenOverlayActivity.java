package com.syverex.SmoreApp.firstscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.syverex.SmoreApp.LockscreenIcons;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.AppRecommendationItemClickListener;
import com.syverex.SmoreApp.admediation.manager.AdEventCollector;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.UnlockTouchListener;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.recommendations.RecsHelper;
import com.syverex.SmoreApp.views.SlidingImageView;
import com.valnevio.ads.AdmixesAdsSDK;
import com.valnevio.ads.adapters.view.IVTResult;
import com.valnevio.ads.callbacks.ILockscreenAd;
import com.valnevio.ads.models.AdmixesAd;
import com.valnevio.ads.models.AdmixesError;
import com.valnevio.livedata.dao.AppOffer;

import timber.log.Timber;

/**
 * The lock screen ("first screen overlay"): shown over the keyguard by
 * {@link FirstScreenOverlayService} when the screen goes off. It shows the header (clock, points),
 * one ad loaded through {@link AdmixesAdsSDK} into a {@link Lab465AdView}, the shortcut icons
 * ({@link LockscreenIcons}) and the unlock handle; swiping the handle dismisses the keyguard and
 * the lock screen ({@link Util#unlock}).
 * <p>
 * While it exists it is {@code Smore.getFirstScreenActivity()}, the service's
 * {@link FirstScreenOverlayService#getFsoActivity()} and the {@link Preventer}'s activity.
 * Subclasses ({@code LockscreenWChargeActivity}) change the placement, events, trace name and
 * layout details through the protected methods.
 * </p>
 */
public class FirstScreenOverlayActivity extends OverlayActivity
        implements OverlayService.OverlayActionListener, AppRecommendationItemClickListener {

    public static final String TAG = "FirstScreenOverlayActivity";

    /** Lock screen placement used when remote config has none. */
    private static final String DEFAULT_AD_PLACEMENT = "lockscreen";

    /** Stub of the loading view; {@link #setLoadingView()} inflates it. */
    protected ViewStub mLoadingImageView;

    /** Performance trace running while the lock screen is shown. */
    @Nullable
    protected Trace lockscreenDisplayedTrace;

    /** Name of {@link #lockscreenDisplayedTrace} when this class started it. */
    @Nullable
    protected String startedTrace;

    /** Battery level in percent, posted by the charging screen for the views that show it. */
    protected final MutableLiveData<Integer> batteryChargePercentage = new MutableLiveData<>();

    private ConstraintLayout mContent;
    private Lab465AdView mAdView;
    @Nullable
    private View mLoadingView;
    private final LockscreenIcons mIcons = new LockscreenIcons();

    private boolean mActive = false;

    /** Placement (and charging flag) of the ads being loaded, null when none. */
    @Nullable
    private String mLoadedPlacement;
    @Nullable
    private String mLoadedKey;

    /** Time on screen: accumulated millis, and the start of the running interval (0: not running). */
    private long mTimeSpentMillis = 0;
    private long mClockStartMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstscreenoverlay);
        mContent = findViewById(R.id.content);
        Smore.getInstance().setFirstScreenActivity(this);

        mLoadingImageView = findViewById(R.id.fso_loading_imageview);
        // Giving the inflated layout the stub's own id lets the lookup below find the inflated
        // view under the same id.
        mLoadingImageView.setInflatedId(R.id.fso_loading_imageview);
        setLoadingView();
        mLoadingView = findViewById(R.id.fso_loading_imageview);

        // Needs mContent, and must come before loadLockScreenAds(), which passes mAdView to the
        // SDK.
        addAdView();

        findViewById(R.id.fso_unlock_icon_container)
                .setOnTouchListener(new UnlockTouchListener(mContent, this::onUnlockSwipe));
        findViewById(R.id.fso_show_menu_imageview).setOnClickListener(v -> openDashboard());
        ((SlidingImageView) findViewById(R.id.fso_favorite_apps_button)).setAttached(findViewById(R.id.lockscreen_favorite_apps));

        mIcons.render(this, (ViewGroup) findViewById(R.id.fso_footer_layout_placeholder));

        // Last, because loading uses both the ad view and the loading view, and showLoading()
        // needs mLoadingView.
        loadLockScreenAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        // Starts a new interval only when none is running, so a repeated resume does not reset the
        // time already counted.
        startClock();
        startTrace();
        updatePoints();
    }

    @Override
    protected void onPause() {
        mActive = false;
        // Folds the running interval into the total before the activity stops being visible.
        pauseClock();
        stopTrace();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FirstScreenOverlayService service = getOverlayService();
        // The activity can be destroyed before or without a binding, so nothing is unregistered
        // then.
        if (service != null) {
            service.removeActionListener(this);
            // Cleared only if it still points here, since a newer lock screen may already have
            // registered itself.
            if (service.getFsoActivity() == this) {
                service.setFsoActivity(null);
            }
            service.getPreventer().unregisterFromPreventer(this);
        }
        if (Smore.getInstance().getFirstScreenActivity() == this) {
            Smore.getInstance().setFirstScreenActivity(null);
        }
        stopTrace();
        // Stops the SDK loading for this placement and clears the keys before the lifecycle given
        // to the SDK ends.
        stopLoadingAds();
        super.onDestroy();
    }

    /*
     * Service binding
     * --------------------------------------------------------------------------------------------
     */

    @Override
    public void onServiceConnected() {
        FirstScreenOverlayService service = getOverlayService();
        if (service == null) {
            return;
        }
        // Each of these three registrations is undone in onDestroy().
        service.addActionListener(this);
        service.setFsoActivity(this);
        service.getPreventer().registerWithPreventer(this);
    }

    @Override
    public void onServiceDisconnected() {
        DILog.d(TAG, "onServiceDisconnected");
    }

    /**
     * The bound lock screen service, or null while not bound.
     */
    public FirstScreenOverlayService getOverlayService() {
        OverlayService service = getService();
        // Null also when a different kind of overlay service is bound.
        return service instanceof FirstScreenOverlayService ? (FirstScreenOverlayService) service : null;
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActive() {
        return mActive;
    }

    /**
     * Puts the lock screen's task behind the others (the phone is at the user's ear).
     */
    public void moveToBack(boolean nonRoot) {
        moveTaskToBack(nonRoot);
    }

    /**
     * A call ended (reported by the {@link Preventer}). While the screen is still off, the lock
     * screen that the call kept away is launched again, so it is there when the screen comes on.
     */
    public void onCallEnded() {
        FirstScreenOverlayService service = getOverlayService();
        // When the screen is already on, nothing is relaunched.
        if (service != null && !service.isScreenOn()) {
            service.launchFSOActivity(getApplicationContext());
        }
    }

    /**
     * The view the ad is shown in.
     */
    public Lab465AdView getAdView() {
        return mAdView;
    }

    /**
     * Called when the user snoozes ({@code true}) or resumes ({@code false}) the lock screen. A
     * snoozed lock screen closes; after resuming, the service shows it at the next screen-off.
     */
    public void snooze(boolean snoozed) {
        DILog.d(TAG, "snooze: " + snoozed);
        if (snoozed) {
            finish();
        }
    }

    /**
     * A recommended app tapped in the lock screen's recommendations: recorded, then its store link
     * opens after unlocking.
     */
    @Override
    public void onAppRecommendationClicked(AppOffer appOffer) {
        RecsHelper.Companion.getInstance().recommendedAppClicked(appOffer);
        Util.unlock(this, new Intent(Intent.ACTION_VIEW, Uri.parse(appOffer.getClickURL())));
    }

    /*
     * Overlay service actions
     * --------------------------------------------------------------------------------------------
     */

    @Override
    public void onUserPresent() {
        // The keyguard is gone, but the lock screen stays until the user swipes it away.
    }

    @Override
    public void onScreenOn() {
        updatePoints();
    }

    /**
     * The screen went off without the lock screen being dismissed: the visit is not counted, and a
     * half-done swipe is undone.
     */
    @Override
    public void onScreenOff() {
        resetStartAndTimeSpent();
        mContent.setY(0);
    }

    @Override
    public void onPowerConnected() {
        // Nothing here; the charging screen subclass reacts to charging.
    }

    @Override
    public void onPackageReplaced() {
        finish();
    }

    @Override
    public void finishScreen() {
        finish();
    }

    /*
     * Ads
     * --------------------------------------------------------------------------------------------
     */

    private void addAdView() {
        mAdView = new Lab465AdView(this);
        mAdView.setId(View.generateViewId());
        // MATCH_CONSTRAINT (0dp) in both directions: the size comes entirely from the constraints
        // set below.
        mContent.addView(mAdView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT));
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloned after addView() so the set includes the new view; applyTo() then rewrites the
        // constraints of every child from this set.
        constraintSet.clone(mContent);
        setAdViewConstraints(constraintSet, mAdView);
        constraintSet.applyTo(mContent);
    }

    /**
     * Places the ad view between the header and the unlock handle, across the whole width.
     */
    protected void setAdViewConstraints(ConstraintSet constraintSet, Lab465AdView adView) {
        constraintSet.connect(adView.getId(), ConstraintSet.TOP, R.id.fso_header_layout, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(adView.getId(), ConstraintSet.BOTTOM, R.id.fso_unlock_icon_container, ConstraintSet.TOP, 0);
        constraintSet.connect(adView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(adView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
    }

    /**
     * Ad placement of the lock screen (remote config {@code lockscreen_placement_id}).
     */
    protected String getAdPlacement() {
        String placement = FirebaseRemoteConfigHelper.Companion.getLockscreenPlacementId();
        // An empty remote value means none is configured and falls back to "lockscreen".
        return placement.isEmpty() ? DEFAULT_AD_PLACEMENT : placement;
    }

    /**
     * Loads the ads of {@link #getAdPlacement()} into the ad view. Calling it again for the same
     * placement and charging state does nothing; for another one the old loading is stopped first.
     */
    protected void loadLockScreenAds() {
        String placement = getAdPlacement();
        // A missing LiveData or an unset value counts as not charging.
        boolean charging = chargingLiveData != null && Boolean.TRUE.equals(chargingLiveData.getValue());
        // For example, placement "lockscreen" gives key "lockscreen", or "lockscreen/charging"
        // while charging, so a change in charging state reloads.
        String key = placement + (charging ? "/charging" : "");
        if (key.equals(mLoadedKey)) {
            return;
        }
        // Any earlier placement is stopped before the new load starts, so only one is loading at a
        // time.
        stopLoadingAds();
        showLoading(true);
        try {
            AdmixesAdsSDK.getInstance().loadLockscreenAd(placement, this, getLifecycle(), mAdListener,
                    mAdView, charging, FirebaseRemoteConfigHelper.Companion.getLSNativeBinders(this));
            // Stored only after the call returned, so a load that throws leaves both null and the
            // next call tries again.
            mLoadedPlacement = placement;
            mLoadedKey = key;
        } catch (RuntimeException e) {
            // The ads SDK is not initialised yet, or the placement is used by another ad kind.
            Timber.w(e, "loadLockScreenAds: %s", placement);
            showLoading(false);
        }
    }

    private void stopLoadingAds() {
        // The keys are cleared even when stopLoading() throws, so a later load is not skipped.
        if (mLoadedPlacement != null) {
            try {
                AdmixesAdsSDK.getInstance().stopLoading(mLoadedPlacement, null);
            } catch (RuntimeException e) {
                Timber.w(e, "stopLoadingAds");
            }
        }
        mLoadedPlacement = null;
        mLoadedKey = null;
    }

    private final ILockscreenAd mAdListener = new ILockscreenAd() {
        @Override
        public void adClicked(AdmixesAd ad) {
            // Null once loading was stopped; a late callback then records nothing.
            if (mLoadedPlacement != null) {
                AdEventCollector.Companion.getInstance(getApplicationContext()).recordClick(mLoadedPlacement);
            }
        }

        @Override
        public void adSwitchFailed(AdmixesAd ad, AdmixesError admixesError) {
            Timber.d("adSwitchFailed: %s", ad);
        }

        @Override
        public void adSwitchTimeoutFailed(AdmixesAd ad, AdmixesError admixesError) {
            Timber.d("adSwitchTimeoutFailed: %s", ad);
        }

        @Override
        public void adSwitched(AdmixesAd ad) {
            showLoading(false);
            // Each switched-in ad counts as one impression for the placement being loaded.
            if (mLoadedPlacement != null) {
                AdEventCollector.Companion.getInstance(getApplicationContext()).recordImpression(mLoadedPlacement);
            }
        }

        @Override
        public void noAdsAvailable() {
            showLoading(false);
        }

        @Override
        public void adContainerIsReady(View containerView) {
            mAdView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdCleared() {
            Timber.d("onAdCleared");
        }

        @Override
        public void ivtScoreResult(IVTResult ivtResult) {
            Timber.d("ivtScoreResult: %s", ivtResult);
        }
    };

    /**
     * Inflates the loading view shown until the first ad is in.
     */
    protected void setLoadingView() {
        mLoadingImageView.inflate();
    }

    private void showLoading(boolean show) {
        // Null when the stub layout has no view with this id after inflation.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * Unlock and dashboard
     * --------------------------------------------------------------------------------------------
     */

    private void onUnlockSwipe() {
        sendSwipeEvent("swipe");
        sendLockscreenDismissedEvent();
        Util.unlock(this);
    }

    private void openDashboard() {
        String event = getDashboardEvent();
        if (event != null) {
            FirebaseEvents.sendEvent(event);
        }
        sendLockscreenDismissedEvent();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Util.unlock(this, intent);
    }

    private void updatePoints() {
        TextView pointsView = findViewById(R.id.fso_points_textview);
        Identity identity = Smore.getInstance().getUserIdentity();
        // If any part is missing, the text shown before stays unchanged.
        if (pointsView != null && identity != null && identity.getPointCount() != null) {
            pointsView.setText(String.valueOf(identity.getPointCount()));
        }
    }

    /*
     * Events, time on screen and trace
     * --------------------------------------------------------------------------------------------
     */

    protected void sendSwipeEvent(String method) {
        FirebaseEvents.sendEventLockscreenSwipe(method);
    }

    protected void sendLockscreenDismissedEvent() {
        // The time is read before the reset; the next visit then starts from zero and sends the
        // start event again on its next resume.
        FirebaseEvents.sendEventLockscreenDismissed(getTimeSpentInLockscreenMillis());
        resetStartAndTimeSpent();
    }

    /** Event sent when the lock screen opens the app's dashboard; null sends none. */
    @Nullable
    protected String getDashboardEvent() {
        return "lockscreen_dashboard";
    }

    /** Event sent when the lock screen starts counting time on screen. */
    protected String getStartClockEvent() {
        return "lockscreen_start_clock";
    }

    protected String getTraceName() {
        return "lockscreen_displayed";
    }

    /** Millis the lock screen has been on screen since the last reset. */
    protected long getTimeSpentInLockscreenMillis() {
        // elapsedRealtime() is not moved by wall-clock changes. For example, 4,000 accumulated
        // plus a run started at 10,000 and read at 12,500 gives 6,500.
        long running = mClockStartMillis == 0 ? 0 : SystemClock.elapsedRealtime() - mClockStartMillis;
        return mTimeSpentMillis + running;
    }

    protected void resetStartAndTimeSpent() {
        mTimeSpentMillis = 0;
        mClockStartMillis = 0;
    }

    private void startClock() {
        // 0 marks "not running", so the start event goes out once for each new interval, that is,
        // on every resume after a pause or a reset.
        if (mClockStartMillis == 0) {
            mClockStartMillis = SystemClock.elapsedRealtime();
            FirebaseEvents.sendEvent(getStartClockEvent());
        }
    }

    private void pauseClock() {
        if (mClockStartMillis != 0) {
            // For example, a start at 10,000 and a pause at 12,500 adds 2,500 to the total.
            mTimeSpentMillis += SystemClock.elapsedRealtime() - mClockStartMillis;
            mClockStartMillis = 0;
        }
    }

    private void startTrace() {
        // Started only once; after stopTrace() the next resume starts a new trace under the
        // then-current getTraceName().
        if (lockscreenDisplayedTrace == null) {
            startedTrace = getTraceName();
            lockscreenDisplayedTrace = FirebasePerformance.startTrace(startedTrace);
        }
    }

    protected void stopTrace() {
        if (lockscreenDisplayedTrace != null) {
            lockscreenDisplayedTrace.stop();
            lockscreenDisplayedTrace = null;
        }
        // Cleared even when no trace was running.
        startedTrace = null;
    }
}
