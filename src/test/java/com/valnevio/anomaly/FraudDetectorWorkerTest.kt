/*
 * Runs FraudDetectorWorker once through TestListenableWorkerBuilder against the server AppLauncher
 * starts, then checks the check log the worker posts. Device state is set up first: the server's
 * IP location table, a signed-up account, test-keys build tags and the live-data SDK. Each of
 * these gives the root, IP-location and license detectors something to report.
 */
package com.valnevio.anomaly

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.syverex.SmoreApp.AppLauncher
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.fragments.HomeFragmentV2Test
import com.syverex.SmoreApp.fragments.OnboardingFirstFragmentTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.net.URI

/** The daily integrity worker, run as WorkManager runs it, reports each detector's result to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OnboardingFirstFragmentTest.PlayServices::class, OnboardingFirstFragmentTest.AdvertisingId::class])
class FraudDetectorWorkerTest {

    @Test
    fun dailyReportReachesTheServer() {
        AppLauncher.startProviders()
        val server = AppLauncher.startServer()
        // The server's geo database places the device's address in Canada before the app first asks; the build is a
        // test-keys one.
        server.ipLocations[URI(server.url()).host] = arrayOf("CA", "Toronto", "43.65", "-79.38")
        val account = HomeFragmentV2Test.signUp(server)
        ShadowBuild.setTags("test-keys")
        // The live-data SDK (IP location) is set up, as the news on the lock screen or the ads SDK's settings sync
        // leave it in a running app.
        Smore.getInstance().initLiveData()

        // idleUntil keeps idling until the future is done, so get below returns without blocking.
        val run = TestListenableWorkerBuilder<FraudDetectorWorker>(Smore.getInstance()).build().startWork()
        AppLauncher.idleUntil { run.isDone }

        assertEquals(ListenableWorker.Result.success(), run.get())
        // The latest check log holds the account's uuid and one field per detector.
        val report = server.checkLogs.last()
        assertEquals(account.uuid, report["uuid"].asString)
        assertTrue(report["isRooted"].asBoolean)
        assertEquals("CA", report["ipLocation"].asString)
        assertEquals("not_licensed", report["googlePlayLicense"].asString)
        server.stop()
    }
}
