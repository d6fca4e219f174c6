/*
 * Serves as the abstract base activity that hosts FlowStack navigation. showCurrentFragment
 * renders whichever screen is current in the flow history, either as a dialog or by replacing the
 * container. onCreate sets up helpers, the EventBus subscription, token-expiry handling and a
 * VPN-state collector. Incoming intents are stored in intentObject and handled only in
 * onPostResume, after a developer-mode check, where the controller passes deep-link actions back
 * by name to navigation helpers, many of which send unauthenticated users to login first. An
 * overlay service is bound after login, tracked through isOverlayServiceBound and overlayService,
 * and unbound on sign-out and on destroy.
 */
package com.syverex.SmoreApp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.valnevio.anomaly.RootDetector
import com.valnevio.fyber.FyberHelper
import com.valnevio.inmarket.InMarket
import com.valnevio.livedata.Resource
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingRepository
import com.valnevio.tapjoy.TapjoyHelper
import com.valnevio.minolin.MinoLinHelper
import com.valnevio.network.ApiModulator
import com.valnevio.util.NetworkHelper
import com.valnevio.util.SettingsUtil
import com.eltedex.flowstack.FlowActivity
import com.eltedex.flowstack.FlowStack
import com.ironsource.mediationsdk.IronSource
import com.syverex.SmoreApp.api.TokenExpirationListener
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider
import com.syverex.SmoreApp.controllers.BaseMainController
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.IntentObject
import com.syverex.SmoreApp.data.Referral
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.events.LockscreenEvent
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService
import com.syverex.SmoreApp.firstscreen.OverlayService
import com.syverex.SmoreApp.fragments.AboutFragment
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.AppsDialogFragment
import com.syverex.SmoreApp.fragments.DEVELOPER_MODE
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.DisallowedModeEnabledDialog
import com.syverex.SmoreApp.fragments.FaceDetectionFragment
import com.syverex.SmoreApp.fragments.FeedbackFragment
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment
import com.syverex.SmoreApp.fragments.HowToEarnFragment
import com.syverex.SmoreApp.fragments.PhoneDialog
import com.syverex.SmoreApp.fragments.ProfileFragment
import com.syverex.SmoreApp.fragments.ROOT
import com.syverex.SmoreApp.fragments.ReferFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.fragments.ShopOffersFragment
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.fragments.SupportFragment
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneContactSupportFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment
import com.syverex.SmoreApp.fragments.VpnDetectedDialog
import com.syverex.SmoreApp.helpers.PrivoNorHelper
import com.syverex.SmoreApp.helpers.AppReviewController
import com.syverex.SmoreApp.helpers.AppReviewFlowCallback
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InBrainHelper
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.PermissionManager
import com.syverex.SmoreApp.helpers.Snooze
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.AccessToken
import com.syverex.SmoreApp.presenter.ForceUpgradePresenter
import com.syverex.SmoreApp.presenter.OnBoardingPresenter
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter
import com.syverex.SmoreApp.services.InstallReferrerReceiver
import com.syverex.SmoreApp.tutorial.TutorialActivity
import com.syverex.SmoreApp.works.VpnHelper

import java.util.Arrays

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses can override the open hooks launchSplashFragment, launchInitialFragment and
 * askForOverlayPermission; the rest of the navigation, lifecycle and overlay logic is shared.
 */
abstract class BaseMainActivity : FlowActivity(),
    INavigationBar {

    /**
     * Assigned in init before any lifecycle callback runs, so the null-safe calls below reach the
     * controller in practice.
     */
    private var mainController: BaseMainController? = null

    /**
     * Intent waiting to be handled. onCreate stores it with isFromInitial true and onNewIntent
     * with false; onPostResume handles it and then clears it, so each intent is processed once.
     */
    private var intentObject: IntentObject? = null

    /**
     * Created in onCreate; its flow drives the VPN dialog, and onPostResume forces a fresh check
     * on every resume.
     */
    private var vpnHelper: VpnHelper? = null

    /**
     * Set from the binder in onServiceConnected and cleared in onServiceDisconnected; logOut also
     * uses it to stop the service.
     */
    private var overlayService: OverlayService? = null
    /**
     * Guards both binding and unbinding. It is set to true before bindService is called, so a
     * repeated bindOverlayService call cannot bind a second time.
     */
    private var isOverlayServiceBound: Boolean = false


    /**
     * One shared connection instance, because unbindService must receive the same object that was
     * passed to bindService.
     */
    private val overlayConnection = OverlayConnection()

    init {
        mainController = BaseMainController()
    }

    /**
     * Only stored by setWantShowHighValueReferralPicker.
     */
    private var highValueReferralCode: Referral? = null

    /**
     * Returns without doing anything when the history has no current screen or that screen has no
     * fragment. Dialog fragments are shown over the current content with no transaction; any other
     * fragment replaces R.id.container.
     */
    override fun showCurrentFragment(direction: FlowStack.Direction) {
        val flowScreen = history.current ?: return
        var fragment = flowScreen.fragment ?: return

        // A blacklisted fragment is swapped for the force-upgrade screen before it is shown, so
        // the user sees the upgrade prompt in its place.
        if (ForceUpgradePresenter.isBlackListed(fragment)) {
            // === prevent show currentFragment ===
            val versionName = "2.1.32-donately"
            // The version string is a fixed literal used only in this log line.
            Timber.d("Prevented blacklisted version %s from opening", versionName)
            fragment = ForceUpgradeFragment.newInstance()
            preventShowCurrentFragment(fragment)
        }

        fragment.let {
            val fragmentManager = supportFragmentManager
            if (it is DialogFragment) {
                it.show(fragmentManager, it.getTag())
            } else {
                val trans = fragmentManager.beginTransaction()

                // The animation is set on the transaction before replace, so it applies to this
                // replacement.
                setCustomAnimation(trans, fragment)

                trans.replace(R.id.container, it)
                trans.commit()
            }
        }
    }

    /**
     * Only a SmoreFragment that returns a non-null animation changes the transaction; every other
     * fragment keeps the default transition.
     */
    private fun setCustomAnimation(trans: FragmentTransaction, fragment: Fragment) {
        if (fragment is SmoreFragment) {
            val smoreFragment = fragment as SmoreFragment
            val animation = smoreFragment.getCustomAnimation()
            if (animation != null) {
                animation.applyToTransaction(trans)
            }
        }
    }

    fun setWantShowHighValueReferralPicker(referral: Referral) {
        highValueReferralCode = referral
    }

    /**
     * Order matters here: the layout is inflated before CommonTools is initialised with this
     * activity, and the intent is only stored here, to be handled later in onPostResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")

        // The property is read and its value discarded, so only the getter's side effects matter
        // at this point, before super.onCreate.
        FirebaseRemoteConfigHelper.isConflictingWithInstalledApps
        super.onCreate(savedInstanceState)

        // In test runs the window turns the screen on, keeps it on, shows over the lock screen and
        // dismisses the keyguard, so the UI is reachable without manual unlocking.
        if (Smore.isTest()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
        NetworkTools.getInstance()
        ApiModulator.initialize()
        setContentView(R.layout.activity_main)
        CommonTools.getInstance().init(this)
        intentObject = IntentObject(intent, true)

        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when this activity is not yet registered.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

        // Observing keeps the remote onboarding LiveData active for this activity's lifecycle; the
        // delivered resource is only logged.
        remoteOnboardingRepository.observe(this) {
            Timber.d("Remote onboarding fetched")
            // Ignoring resource
        }

        val smore = Smore.getInstance()

        // The permanent notification is refreshed only once a user has been loaded.
        if (smore.appUser != null) {
            smore.notifications.updatePermanentNotificationIfNecessary()
        }

        // Token expiry is routed to the same path as a manual sign-out, which clears credentials
        // and restarts for login. The interceptor calls from its OkHttp thread, and the sign-out
        // touches views, so it runs on the main thread.
        smore.mTokenExpirationListener = object : TokenExpirationListener {
            override fun onTokenExpired() {
                runOnUiThread { logOut() }
            }
        }

        vpnHelper = VpnHelper(this, NetworkHelper)

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Each emission is switched to the main thread, because the dialog show and dismiss calls
        // touch the UI.
        lifecycleScope.launch {
            vpnHelper?.isVpnDetectedFlow
                ?.collect { isVpnDetected ->
                    withContext(Dispatchers.Main) {
                        if (isVpnDetected) {
                            VpnDetectedDialog.showDialog()
                        } else {
                            VpnDetectedDialog.dismissDialog()
                        }
                    }
                }
        }
    }

    /**
     * As a sticky subscriber it also receives the last posted LockscreenEvent at registration
     * time, and it is delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockscreenEvent?) {
        // Remind user to enable background location based on lockscreen event.
        InMarket.checkOrDisplayBGLocationPermission()

    }

    /**
     * Marks the activity as resumed and initialises the three offer-wall helpers. It runs from
     * onResume, both directly and on each remote-config update, and from appUserLoaded.
     */
    private fun initOfferWall() {
        val smore = Smore.getInstance()
        smore.activityResumed()
        FyberHelper.initFyberOfferwall(this)
        TapjoyHelper.initTapjoyOfferwall(this)
        MinoLinHelper.initMinoLin(this)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. On return the result code is ignored; the notification is
     * refreshed and a granted event is logged only if overlay permission now holds.
     */
    private val activityResultListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Smore.getInstance().notifications.updatePermanentNotificationIfNecessary()
        if (PermissionManager.hasOverlayPermission()) FirebaseEvents.sendEventOverlayPermission("granted")
    }

    /**
     * Created when the activity is constructed and observed in onCreate.
     */
    private val remoteOnboardingRepository: LiveData<Resource<RemoteOnboardingResponse>> =
        RemoteOnboardingRepository.instance.getRemoteOnboarding("")

    /**
     * Calls Activity.finish() unless the Activity is already finishing.
     */
    fun finishSafely() {

        if (!isFinishing) {
            finish()
        }

    }

    /**
     * The developer-mode check runs first on every resume. When it triggers, it returns early,
     * leaving any pending intent stored until a later resume in which the check passes.
     */
    override fun onPostResume() {
        super.onPostResume()
        Timber.d("onPostResume")

        if (Util.isDeveloperModeEnabled(contentResolver, Smore.getInstance().settings)) {
            FirebaseEvents.sendDeveloperModeIsOn()
            FlowStack.goTo(DisallowedModeEnabledDialog(DEVELOPER_MODE))
            return
        }


        // A local copy lets the compiler smart-cast the mutable property; the field is cleared
        // after handling so the same intent is not handled again.
        val currentIntentObject = intentObject

        if (currentIntentObject != null) {
            this.handleIntent(currentIntentObject.intent, currentIntentObject.isFromInitial)
            intentObject = null
        }


        vpnHelper?.forceCheckVpnCheck()
    }

    /**
     * Treats a missing user as onboarding still in progress. A missing identity is only logged,
     * and the answer still comes from the user's isOnBoardingInProgress flag.
     */
    fun isOnBoardInProgress(): Boolean {

        Timber.d("isOnBoardInProgress")
        val appUser: AppUser? = Smore.getInstance().appUser
        val inProgress: Boolean = if (appUser == null) {
            Timber.d("isOnBoardInProgress: user is null")
            true
        } else {
            if (appUser.identity == null) {
                Timber.d("isOnBoardInProgress: identity is null")
            }
            appUser.isOnBoardingInProgress
        }
        Timber.d("isOnBoardInProgress: $inProgress")

        return inProgress
    }

    public override fun onStart() {
        Timber.d("onStart")
        super.onStart()
    }

    /**
     * Feedback and support entries are hidden when their settings flags are off; the menu is
     * inflated first so both items exist to be found.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.main_menu, menu)

        if (!Smore.getInstance().settings.feedbackEnabled) {
            menu.findItem(R.id.action_feedback).isVisible = false
        }

        if (!Smore.getInstance().settings.supportEnabled) {
            menu.findItem(R.id.action_support).isVisible = false
        }

        return super.onCreateOptionsMenu(menu)

    }

    /**
     * Handled items fall through to return true. Unknown items go to the superclass, which decides
     * the result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.action_about -> {
                gotoAbout()
            }

            R.id.action_feedback -> {
                gotoFeedback()
            }

            R.id.action_support -> {
                goToSupport()
            }

            R.id.action_review -> {
                goToHomeAndTryToShowReviewDialog(null)
            }

            R.id.action_prefs -> {
                SettingsUtil.printPrefs()
            }

            R.id.action_overlay -> {
                askForOverlayPermission()
            }

            R.id.action_sign_out -> {
                logOut()
            }

            R.id.action_api_down -> {
                apiDown()
            }

            // crash() runs first; apiDown() is reached only if crash() returns normally.
            R.id.action_crash -> {
                SettingsUtil.crash()
                apiDown()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    fun apiDown() {
        mainController?.apiDown()
    }


    /**
     * The controller performs the login and calls back, either to restart the activity for login
     * or to set the post-login fragment as the flow root.
     */
    fun doAutoLogin(uri: Uri) {
        mainController?.doAutoLogin(uri, object : IAutoLogin {
            override fun restartForLogin(logLogin: Boolean) {
                ActivityUtil.restartForLogin(this@BaseMainActivity, logLogin)
            }

            override fun afterLoginFragment() {
                FlowStack.setRoot(DifferentialNavigator.getAfterLoginFragment(this@BaseMainActivity))
            }

        })
    }

    fun handleInstallDeepLink(uri: Uri) {
        mainController?.handleInstallDeepLink(uri)
    }

    /**
     * In test runs settings are read from a file first. With empty settings data the bottom
     * navigation is hidden and the root and emulator check is skipped.
     */
    open fun launchSplashFragment() {
        val settings = Smore.getInstance().settings

        if (Smore.isTest()) {
            settings.readDataSettingsFromFile()
        }

        val data = settings.data

        if (data.isEmpty()) {
            hideBottomNavigationView()
            return
        }

        // Check and warn user if they are on a 'disallowed' device.
        runBlocking {
            val detector = RootDetector.instance
            if (!detector.isEnabled()) { return@runBlocking }

            val result = detector.detectFeature()
            val rootFeature = result.feature

            if (rootFeature.emulator || rootFeature.rooted) {
                FlowStack.goTo(DisallowedModeEnabledDialog(ROOT))
            }
        }
    }

    /**
     * When settings data is still empty after the test-file step, shared preferences are used
     * instead. Unauthenticated users go to onboarding. Authenticated users get the bottom
     * navigation, land on the earn tab or the home tab depending on shouldDisplayEarnDialog, and
     * get the overlay service bound only if an identity exists.
     */
    open fun launchInitialFragment() {
        val settings = Smore.getInstance().settings

        if (Smore.isTest()) {
            settings.readDataSettingsFromFile()
        }

        if (settings.data.isEmpty()) {
            settings.readFromSharedPreferences()
        }

        if (Authenticator.isAuthenticated().not()) {
            initOnboarding()
        } else {
            showBottomNavigationView()

            if (Smore.getInstance().shouldDisplayEarnDialog) {
                selectAndGoToEarnPoints()
            } else {
                selectAndGoToHome(null)
            }
            if (Smore.getInstance().userIdentity != null) {
                bindOverlayService()
            }
        }
    }

    /**
     * Returns early when the overlay service is disabled in settings or there is no identity.
     * Otherwise the service is started and then bound with BIND_AUTO_CREATE, with the flag set
     * before binding so it is not bound twice.
     */
    private fun bindOverlayService() {
        val smore: Smore = Smore.getInstance()


        if (smore.isOverlayServiceDisabled) {
            return
        }

        if (smore.userIdentity == null) {
            return
        }
        if (isOverlayServiceBound.not()) {
            isOverlayServiceBound = true

            OverlayService.startOverlayService(applicationContext)
            bindService(Intent(applicationContext, FirstScreenOverlayService::class.java), overlayConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Hides the first-screen loading image and makes the first onboarding fragment the only entry
     * in the flow.
     */
    private fun initOnboarding() {
        hideBottomNavigationView()

        val firstScreenOverlayImageView: View = findViewById(R.id.fso_loading_imageview_main_activity)
        firstScreenOverlayImageView.visibility = View.GONE

        FlowStack.setRoot(this, DifferentialNavigator.getFirstOnboardingFragment())
    }

    private fun showSplashFragment() {
        hideBottomNavigationView()

        FlowStack.setRoot(this, DifferentialNavigator.getSplashFragment())
    }


    /**
     * Any exception from building the intent or starting the service is caught and logged, so a
     * failure here does not stop intent handling.
     */
    private fun startFetchNewsService() {
        try {
            val intent = if (null == mainController) null else mainController!!.generateNewsWidgetIntent()
            startService(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * The dynamic-link check runs before the controller sees the intent. The controller calls back
     * into the anonymous IHandleIntent for the splash sequence, the news-widget service and named
     * actions.
     */
    private fun handleIntent(mIntent: Intent, isComeFromInitializition: Boolean) {

        InstallReferrerReceiver.handleFirebaseDynamicLink(this)

        Timber.d("handleIntent: %s [%s] - %s", mIntent, isComeFromInitializition, mainController)
        mainController?.handleIntent(mIntent, isComeFromInitializition, object : IHandleIntent {
            // This callback runs the root check in launchSplashFragment first and then makes the
            // splash fragment the flow root.
            override fun launchInitialFragment() {
                this@BaseMainActivity.launchSplashFragment()
                this@BaseMainActivity.showSplashFragment()
            }

            override fun startNewsWidgetService() {
                this@BaseMainActivity.startFetchNewsService()
            }


            // Chooses the screen from the action name. Actions that aren't listed, including
            // terms, are ignored.
            override fun handleAction(action: String, uri: Uri, sp: List<String>?, pathSegments: List<String>) {
                val currentFragment = FlowStack.getCurrentFragment()
                val extras = mIntent.extras


                when (action) {
                    "recommended_apps" -> {
                        this@BaseMainActivity.goToRecommendedApps()
                    }

                    "news" -> {
                        this@BaseMainActivity.goToNewsScreen()
                    }

                    "music", "transactions" -> {
                        this@BaseMainActivity.gotoTransactionOrMusic()
                    }

                    "profile" -> {
                        this@BaseMainActivity.gotoProfile()
                    }

                    "earn" -> {
                        // Unauthenticated users are sent to login; an earn screen that is already
                        // showing is not re-selected.
                        if (Authenticator.isAuthenticated().not()) {
                            this@BaseMainActivity.doDeeplinkToLogin()
                        } else if (currentFragment !is HowToEarnFragment) {
                            this@BaseMainActivity.selectAndGoToEarnPoints()
                        }
                    }

                    "earn-type" -> {
                        if (Authenticator.isAuthenticated().not()) {
                            this@BaseMainActivity.doDeeplinkToLogin()
                        } else {
                            // earnType holds the number of path segments, not a type. With two or
                            // more segments, the one at index 1 names the earn type, so a list of
                            // exactly two passes its last element; with fewer, an error is logged.
                            val earnType = if (sp != null) sp.size else 0
                            if (earnType >= 2) {
                                this@BaseMainActivity.deepLinkToEarnType(sp!!.get(1))
                            } else {
                                Timber.e("handleAction: no enough arguments to handle deeplink")
                            }
                        }
                    }

                    "redeem" -> {
                        // Redeem is skipped while an email or phone verification screen is
                        // current, so the link does not pull the user away from verification.
                        if (Authenticator.isAuthenticated().not()) {
                            this@BaseMainActivity.doDeeplinkToLogin()
                        } else if (currentFragment !is VerifyEmailFragment &&
                                currentFragment !is VerifyPhoneFragment &&
                                currentFragment !is VerifyPhoneContactSupportFragment) {
                            this@BaseMainActivity.selectAndGoToRedeem()

                        }
                    }

                    "autologin" -> {
                        this@BaseMainActivity.doAutoLogin(uri)
                    }

                    "referral" -> if (sp == null || sp.isEmpty()) {
                        this@BaseMainActivity.selectAndGoToEarnPoints()
                        this@BaseMainActivity.gotoReferral()
                    }

                    "verify-phone" -> {
                        // The earn tab is selected first so that the phone flow opens over the
                        // earn screen.
                        this@BaseMainActivity.selectAndGoToEarnPoints()
                        this@BaseMainActivity.gotoVerifyPhone()
                    }

                    "offers" -> {
                        this@BaseMainActivity.goToOffersScreen()
                    }

                    "enable_push_notifications" -> {
                        this@BaseMainActivity.goToAndroidAppNotificationSettings()
                    }

                    "enable_lockscreen" -> {
                        this@BaseMainActivity.askForOverlayPermission()
                    }

                    "android_app_settings" -> {
                        this@BaseMainActivity.goToAndroidAppSettings()
                    }

                    "video" -> {
                        this@BaseMainActivity.gotoVideo()
                    }

                    "account" -> {
                        this@BaseMainActivity.selectAndGoToAccount()
                    }

                    "snooze" -> {

                        // Without extras, link keeps its initial value and the snooze dialog still
                        // opens. With extras that lack "link", getString yields null and nothing
                        // happens.
                        var link: String? = ""

                        if (extras != null && extras.size() > 0) {
                            link = extras.getString("link")
                        }

                        if (link != null) {
                            this@BaseMainActivity.gotoSnooze(link)
                        }
                    }

                    "favorites" -> FlowStack.goTo(AppsDialogFragment.newInstance("tray"))

                    "install" -> {
                        this@BaseMainActivity.handleInstallDeepLink(uri)
                    }

                    "terms" -> {
                    }

                    "login" -> this@BaseMainActivity.doDeeplinkToLogin()

                    "signup" -> this@BaseMainActivity.logOut()

                    "home" -> this@BaseMainActivity.selectAndGoToHome(false)

                    "widget_pin" -> SearchNewsAppWidgetProvider.pinWidget(this@BaseMainActivity)

                    else -> {
                    }
                }

            }

        })

    }

    /**
     * Result handling goes through activityResultListener, which refreshes the notification after
     * the user returns from the permission screen.
     */
    open fun askForOverlayPermission() {
        Smore.getInstance().getPermissionsManager().askOverlayPermissionWithListener(this, activityResultListener)
    }

    /**
     * Clears stored credentials, makes login the flow root and turns the overlay off when the
     * service is bound.
     */
    private fun doDeeplinkToLogin() {
        deleteUserCredential()
        FlowStack.setRoot(DifferentialNavigator.getLoginFragment())
        setOverlayEnabled(false)
    }

    /**
     * The offer walls and the widget status are refreshed at once, and again each time remote
     * config publishes an update. The update is requested before the observer is attached.
     */
    override fun onResume() {
        Timber.d("onResume")
        super.onResume()

        IronSource.onResume(this)
        FirebaseRemoteConfigHelper.instance.update()

        FirebaseRemoteConfigHelper.instance.remoteLiveData.observe(this, Observer {

            Timber.d("onResume.RemoteConfig.update: [Fyber: ${EarnTypes.Fyber.isEnabled()}, \n IronSrc: ${EarnTypes.IronSource.isEnabled()}]")

            initOfferWall()
            mainController?.updateWidgetEnabledStatus()
        })

        initOfferWall()
        mainController?.updateWidgetEnabledStatus()

        sendBroadcast(Intent("com.x0.strai.frep.action.PROTECTCLASS"))

        // The onboarding-finished event is sent only when overlay permission is granted and
        // onboarding is no longer in progress.
        if (PermissionManager.hasOverlayPermission() && !isOnBoardInProgress()) {
            OnBoardingPresenter.sendOnboardingFinishEvent()
        }


    }


    /**
     * Fetches new transactions, initialises the survey helpers and, when a user exists, refreshes
     * the notification and offer walls. The theme then follows the authentication state.
     */
    fun appUserLoaded() {

        Smore.getInstance().getNewTransactions(false)

        PrivoNorHelper.initialize(this)
        InBrainHelper.initialize(this)

        val smore: Smore = Smore.getInstance()
        val appUser: AppUser? = smore.appUser
        if (appUser != null) {
            smore.notifications.updatePermanentNotificationIfNecessary()
            initOfferWall()
        }
        setTheme(if (Authenticator.isAuthenticated()) R.style.AppTheme_Main else R.style.AppTheme_Onboard)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
        Smore.getInstance().activityPaused()
    }


    private fun selectAndGoToAccount() {
        FlowStack.setRoot(ProfileFragment.newInstance())
    }


    private fun gotoAbout() {
        FlowStack.goTo(this, AboutFragment.newInstance())
    }

    private fun gotoFeedback() {
        FlowStack.goTo(this, FeedbackFragment.newInstance())
    }

    /**
     * JvmOverloads generates a no-argument overload for Java callers, which passes false.
     */
    @JvmOverloads
    fun goToSupport(isAfterFeatureCheck: Boolean = false) {
        FlowStack.goTo(this, SupportFragment.newInstance(isAfterFeatureCheck))
    }

    fun selectAndGoToRedeem() {
        selectBottomNavViewItem(R.id.action_redeem)
    }

    /**
     * Navigates only when an identity is loaded; otherwise the call is ignored.
     */
    fun gotoRedeem() {

        val identity: Identity? = Smore.getInstance().userIdentity

        if (identity != null) {

            DifferentialNavigator.goToRedeemFragment(this)
        }

    }


    private fun gotoReferral() {
        FlowStack.goTo(this, ReferFragment.newInstance())
    }

    /**
     * Expects getEarnFragment to return a HowToEarnFragment, since the cast throws otherwise. The
     * earn screen is pushed first and the phone dialog on top of it.
     */
    private fun gotoVerifyPhone() {
        val fragment = DifferentialNavigator.getEarnFragment()

        FlowStack.goTo(this, fragment as HowToEarnFragment)
        FlowStack.goTo(this, PhoneDialog.newInstance(null))
    }

    fun selectAndGoToEarnPoints() {
        selectBottomNavViewItem(R.id.action_earnpoints)
    }

    /**
     * The argument must be non-null because of the !! check. Unknown or disabled earn types are
     * ignored. A high-value type is opened only when the identity exists and isFraudulent is
     * exactly false, so a missing identity also blocks it.
     */
    fun deepLinkToEarnType(earnTypeValue: String?) {
        val earnType: EarnTypes? = EarnTypes.Helper.findEarnType(earnTypeValue!!)
        earnType?.let { type ->
            if (type.isEnabled()) {
                type.let { enabledEarnTypes ->
                    if (enabledEarnTypes.isHighValue()) {
                        if (Smore.getInstance().userIdentity?.isFraudulent == false) {
                            enabledEarnTypes.clickAndShowAdIfNeeded(null)
                        }
                    } else
                        enabledEarnTypes.clickAndShowAdIfNeeded(null)
                }
            }
        }
    }


    /**
     * Before Android O the settings screen reads the app_package and app_uid extras; from O on it
     * reads EXTRA_APP_PACKAGE. NEW_TASK is set on the intent used to open the screen.
     */
    fun goToAndroidAppNotificationSettings() {
        val targetIntent = Intent()
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        targetIntent.apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
            } else {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
        }

        startActivity(targetIntent)
    }

    fun goToAndroidAppSettings() {
        // Opens this app's system details page, addressed by a package: URI built from
        // packageName.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /**
     * The intent is only stored here; the onPostResume that follows handles it with isFromInitial
     * false.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intentObject = IntentObject(intent, false)
        Timber.d("onNewIntent %s", intentObject)

    }


    /**
     * Selects home and then starts the review flow. If no review was attempted, the redeem success
     * dialog is shown; otherwise Facebook sharing is offered when enabled. Each branch ends in
     * tryAdditionalReferrals(data), either directly or as the callback.
     */
    fun goToHomeAndTryToShowReviewDialog(data: RedeemGiftCardResponse?) {

        selectAndGoToHome(null)

        AppReviewController.startAppReviewFlow(this, object : AppReviewFlowCallback {
            override fun appReviewEnded(didTryAppReviewFlow: Boolean) {
                if (!didTryAppReviewFlow) {
                    RedeemNgcGiftCardPresenter.showRedeemSuccessDialog { ActivityUtil.tryAdditionalReferrals(data) }
                } else {
                    if (Smore.getInstance().settings.isFacebookSharingOn) {
                        RedeemNgcGiftCardPresenter.tryShowFacebookSharing { ActivityUtil.tryAdditionalReferrals(data) }
                    } else {
                        ActivityUtil.tryAdditionalReferrals(data)
                    }
                }
            }
        })

    }

    /**
     * A null argument leaves the relogin flag unchanged and only selects the home tab.
     */
    fun selectAndGoToHome(isRelogin: Boolean?) {
        if (isRelogin != null) Smore.getInstance().setIsRelogin(isRelogin)
        selectBottomNavViewItem(R.id.action_home)
    }

    private fun goToOffersScreen() {
        FlowStack.goTo(this, ShopOffersFragment.newInstance())
    }




    private fun goToNewsScreen() {

        FlowStack.goTo(this, DifferentialNavigator.getNewsFragment())
    }

    private fun goToRecommendedApps() {

        FlowStack.goTo(this, DifferentialNavigator.getRecommendedAppsFragment())
    }

    private fun gotoVideo() {
        FlowStack.goTo(RewardedVideoFragment.newInstance())

    }

    private fun gotoProfile() {
        FlowStack.goTo(ProfileFragment.newInstance())

    }

    /**
     * Selects home and pushes a confirm dialog with Pause and Cancel buttons. Both buttons dismiss
     * it and pass the choice, the link and the checkbox state to Snooze. The link must not be null
     * by then, because of the !! checks.
     */
    fun gotoSnooze(link: String?) {
        selectBottomNavViewItem(R.id.action_home)

        val dialog = DialogAlertFragmentA.newInstance(
                Smore.getInstance().getString(R.string.snooze_title),
                Smore.getInstance().getString(R.string.snooze_text),
                3,
                null,
                null)

        dialog.setOkText("Pause")
        dialog.setCancelText("Cancel")
        dialog.setCheckBox(Smore.getInstance().getString(R.string.snooze_remind))

        dialog.setOkCallback {
            dialog.dismiss()
            Snooze.getInstance().handleDialog(true, link!!, dialog.isChecked)
        }

        dialog.setCancelCallback {
            dialog.dismiss()
            Snooze.getInstance().handleDialog(false, link!!, dialog.isChecked)
        }

        FlowStack.goTo(dialog)
    }

    /**
     * On failure the error snackbar is shown and the UI state is kept. On success the access token
     * LiveData is set to null, the navigation is hidden and the onboarding theme applied. The log
     * line is written in both cases.
     */
    private fun deleteUserCredential() {
        val isSuccess: Boolean = Smore.getInstance().deleteAppUser()

        if (!isSuccess) {
            CommonTools.getInstance().showErrorSnackBar(resources.getString(R.string.failure_logging_out))

        } else {
            AccessToken.instance.postValue(null)
            hideBottomNavigationView()
            setTheme(R.style.AppTheme_Onboard)
        }
        DILog.e("DEEPLNK", "credentials deleted")
    }


    /**
     * Order matters: credentials and local storage are cleared first, then the service is unbound
     * and the overlay's activity and the service are stopped, and the app restarts for login last.
     */
    fun logOut() {

        deleteUserCredential()
        Smore.getInstance().localStore.clearAll()
        unbindOverlayService()
        setOverlayEnabled(false)

        ((overlayService as? FirstScreenOverlayService)?.fsoActivity)?.finish()
        (overlayService as? FirstScreenOverlayService)?.stopSelf()
        ActivityUtil.restartForLogin(this)
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that isn't bound, and the
     * flag prevents that call.
     */
    private fun unbindOverlayService() {
        if (isOverlayServiceBound) {
            isOverlayServiceBound = false
            unbindService(overlayConnection)
        }
    }

    /**
     * Calls reach the service only while it is bound; otherwise they are dropped.
     */
    private fun setOverlayEnabled(enabled: Boolean) {
        if (isOverlayServiceBound) {
            overlayService?.setEnabled(enabled)
        }
    }

    /**
     * Enables the overlay only when the identity exists and has both a uuid and an onboardDt; if
     * any of the three is null, the overlay is disabled.
     */
    fun setOverlayEnabled() {
        if (isOverlayServiceBound) {
            val identity: Identity? = Smore.getInstance().userIdentity
            overlayService?.setEnabled(identity != null && identity.uuid != null && identity.onboardDt != null)
        }
    }

    override fun setFlowTitle(title: String?) {
    }

    /**
     * The EventBus registration made in onCreate is undone here, and the service is unbound before
     * the superclass destroys the activity.
     */
    override fun onDestroy() {
        Timber.d("onDestroy")
        CommonTools.getInstance().unInit(this)
        unbindOverlayService()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * With history to go back to, a fragment that has its own back action handles the press;
     * otherwise the flow steps back. At the root, a fragment that blocks back swallows the press,
     * and any other screen falls back to the default behaviour. With no current screen the press
     * is ignored.
     */
    override fun onBackPressed() {
        val flowHistory = history
        val currentSecreen = flowHistory.current

        if (flowHistory.canGoBack()) {
            val currentFragment = currentSecreen!!.fragment

            if (currentFragment is FragmentWithCustomBackAction) {
                currentFragment.onBackPressed()
            } else {
                goBack()
            }
        } else if (currentSecreen?.fragment is FragmentWithBlockedBackAction) {
            // do nothing
        } else if (currentSecreen != null) {
            super.onBackPressed()
        }
    }

    fun goBack() {
        history.goBack()
    }

    private fun goToOnboardingTutorial() {
        TutorialActivity.launchOnboardingActivity(this)
    }

    /**
     * Replaces the flow history with a new home fragment.
     */
    fun resetFlowStackHistory() {
        // we set AbstractHomeFragment as root here instead of calling `setRoot`
        history.resetHistoryToFragment(AbstractHomeFragment.newInstance())
    }


    /**
     * Arrays.equals compares element by element in order, so only the exact face-detection
     * permission array goes to the superclass; every other result goes to the location handler.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (Arrays.equals(permissions, FaceDetectionFragment.REQUIRED_PERMISSIONS)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            InMarket.checkLocationResult(this, requestCode, permissions, grantResults)
        }
    }

    /**
     * The cast yields null while no service is connected.
     */
    fun getOverlayService(): FirstScreenOverlayService? = overlayService as FirstScreenOverlayService?

    inner class OverlayConnection : ServiceConnection {
        // The binder must be an OverlayBinder for this cast to succeed. The service is marked as
        // not suspended, then enabled or disabled from the current identity.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.d("onServiceConnected: %s", name.flattenToShortString())
            isOverlayServiceBound = true // enable overlay service interaction
            overlayService = (service as OverlayService.OverlayBinder).service
            overlayService?.setAppSuspended(false)
            setOverlayEnabled()
        }

        // Called only when the service connection drops unexpectedly; both the reference and the
        // bound flag are cleared, so later overlay calls are skipped.
        override fun onServiceDisconnected(name: ComponentName) {
            Timber.d("onServiceDisconnected: %s", name.flattenToShortString())
            overlayService = null
            isOverlayServiceBound = false
        }
    }

}
