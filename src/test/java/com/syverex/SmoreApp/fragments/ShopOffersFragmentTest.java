/*
 * Checks the Shop Now item on the Earn tab: the server's offers are listed with their titles and
 * points, and tapping an offer opens its store page as an ACTION_VIEW intent. The earn order is
 * set and synced before launch so that Shop Now appears in the Earn tab. The test waits for three
 * rows and one frame of layout before it reads the first offer at row 1.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Shop Now from the Earn tab lists the server's offers with their points; an offer opens its store page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class ShopOffersFragmentTest {
    @Test
    public void anOfferOpensItsStorePage() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // Puts shop offers first in the Earn tab order.
        server.setting("earn_items_order", "shop_offers,news");
        EarnTab.syncSettings(server);

        Activity activity = AppLauncher.start();
        EarnTab.openEarnItem(activity, R.string.earn_points_shop_now_title);
        // Counting rows in the adapter waits until the offers have arrived; three is the full
        // count, splash row included.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof ShopOffersFragment && FlowStack.getCurrentFragment().getView() != null
                && ((RecyclerView) FlowStack.getCurrentFragment().requireView().findViewById(R.id.offers_recycler_view)).getAdapter().getItemCount() == 3);
        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.offers_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays its rows out
        View offer = list.findViewHolderForAdapterPosition(1).itemView; // after the splash row
        // Both the title and the points label are read straight from the row's views.
        assertEquals("20% off running shoes", ((TextView) offer.findViewById(R.id.shop_offer_title)).getText().toString());
        assertEquals("Earn 150 points", ((TextView) offer.findViewById(R.id.offer_points)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        // Clearing first makes the next started activity the one this tap causes.
        shadowOf(app).clearNextStartedActivities();
        offer.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The intent's data is the offer's own store URL, unchanged.
        assertEquals("https://shop.example/offer-shoes", started.getDataString());
        server.stop();
    }
}
