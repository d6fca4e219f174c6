package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.news.ViewNewsActivity;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J15: News from the Earn tab; an article read long enough earns its points; closed at once it earns nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class NewsFragmentTest {
    @Test
    public void anArticleReadLongEnoughEarnsItsPoints() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        server.setting("news_time_spent_validation_limit_seconds", "1");
        EarnTab.syncSettings(server);
        Activity activity = AppLauncher.start();
        EarnTab.openEarnItem(activity, R.string.earn_points_news_title);
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof NewsFragment
                && ((NewsFragment) FlowStack.getCurrentFragment()).getAdapter().getCurrentNews().size() == 3);
        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.news_recycler_view);
        int before = server.balance(account.uuid);

        closeArticle(openArticle(list, 4)); // closed at once: the reading time is not met
        ActivityController<ViewNewsActivity> article = openArticle(list, 5);
        Thread.sleep(1100); // reading time is measured on the wall clock
        closeArticle(article);
        AppLauncher.idleUntil(() -> Smore.getInstance().getUserIdentity().getPointCount() == before + 10);
        assertEquals(before + 10, server.balance(account.uuid));
        server.stop();
    }

    @Test
    public void anArticleReadInACustomTabEarnsItsPointsOnReturn() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        server.setting("news_time_spent_validation_limit_seconds", "1");
        EarnTab.syncSettings(server);
        int before = server.balance(account.uuid);

        // an http link opens in a Custom Tab; the article stays open until the user comes back from the tab
        Intent intent = ViewNewsActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), "http://news.example/news-1", "news-1");
        ActivityController<ViewNewsActivity> article = Robolectric.buildActivity(ViewNewsActivity.class, intent).setup();
        assertFalse(article.get().isFinishing());
        article.pause().stop();
        Thread.sleep(1100); // reading time is measured on the wall clock
        article.restart().resume();
        AppLauncher.idleUntil(() -> server.balance(account.uuid) == before + 10);
        article.pause().stop().destroy();
        server.stop();
    }

    /** Taps an article row (the first is at 4, after the splash, widget, search and title rows) and starts what it asks for. */
    private static ActivityController<ViewNewsActivity> openArticle(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewNewsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ViewNewsActivity.class, started).setup();
    }

    private static void closeArticle(ActivityController<ViewNewsActivity> article) {
        article.get().findViewById(R.id.close_web_view).performClick();
        article.pause().stop().destroy();
    }
}
