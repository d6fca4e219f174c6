/*
 * Checks the news feed: articles loaded from the server earn points only when kept open longer
 * than the server's reading-time setting, and the list adapter reports each article's 1-based
 * place to its listeners. The two earning tests share one order: start the providers and server,
 * sign up with a one-second reading limit, then open articles either from the list or straight
 * from an intent. The helpers turn a row tap into a real ViewNewsActivity, because Robolectric
 * only records an activity start and never launches it; the test builds that activity from the
 * recorded intent.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.NewsAdapter;
import com.syverex.SmoreApp.news.SmoreNews;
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
import java.util.ArrayList;
import java.util.List;

/** News from the Earn tab; an article read long enough earns its points; closed at once it earns nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class NewsFragmentTest {
    @Test
    public void anArticleReadLongEnoughEarnsItsPoints() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        // With the limit at one second, the later 1100 ms sleep is just past it, while an article
        // closed at once stays under it.
        SmoreServer.Account account = signUpReadingForOneSecond(server);
        Activity activity = AppLauncher.start();
        EarnTab.openEarnItem(activity, R.string.earn_points_news_title);
        // Three is the number of articles the server sends; positions 4 and 5 used below are the
        // first two of them.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof NewsFragment
                && ((NewsFragment) FlowStack.getCurrentFragment()).getAdapter().getCurrentNews().size() == 3);
        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.news_recycler_view);
        // Read after the list has loaded, so only points from the articles opened below count
        // toward the gain.
        int before = server.balance(account.uuid);

        // Opening and closing the first article before the second one shows that the quick close
        // adds nothing: the whole +10 must come from the second article.
        closeArticle(openArticle(list, 4)); // closed at once: the reading time is not met
        ActivityController<ViewNewsActivity> article = openArticle(list, 5);
        Thread.sleep(1100); // reading time is measured on the wall clock
        closeArticle(article);
        // Waits on the app's local point count first, so the reward round trip has finished before
        // the server balance is compared.
        AppLauncher.idleUntil(() -> Smore.getInstance().getUserIdentity().getPointCount() == before + 10);
        assertEquals(before + 10, server.balance(account.uuid));
        server.stop();
    }

    @Test
    public void anArticleReadInACustomTabEarnsItsPointsOnReturn() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = signUpReadingForOneSecond(server);
        // No list is involved here; the article activity is built straight from the intent for an
        // http link.
        int before = server.balance(account.uuid);

        // an http link opens in a Custom Tab; the article stays open until the user comes back from the tab
        Intent intent = ViewNewsActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), "http://news.example/news-1", "news-1");
        ActivityController<ViewNewsActivity> article = Robolectric.buildActivity(ViewNewsActivity.class, intent).setup();
        // An article shown in a Custom Tab keeps its activity alive; if it were finishing, no
        // return would ever be seen.
        assertFalse(article.get().isFinishing());
        // Pausing and stopping stands in for the user leaving for the tab, and the sleep then
        // passes the one-second limit.
        article.pause().stop();
        Thread.sleep(1100); // reading time is measured on the wall clock
        // Restart and resume model the return from the tab, which is when the reading time is
        // checked and the points are claimed.
        article.restart().resume();
        AppLauncher.idleUntil(() -> server.balance(account.uuid) == before + 10);
        // The activity is torn down only after the award, so the destroy path cannot be the cause
        // of the points.
        article.pause().stop().destroy();
        server.stop();
    }

    /** A row below the ads reports its article's place among the articles, 1-based, when shown and when tapped. */
    @Test
    public void anArticleBelowTheAdsReportsItsPlaceAmongTheArticles() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        Activity activity = AppLauncher.start();
        List<SmoreNews.Article> articles = new ArrayList<>();
        // Twelve articles fill the list well past row 15, so the ad rows are in place below the
        // headers.
        for (int i = 1; i <= 12; i++) {
            articles.add(new SmoreNews.Article("a" + i, "Article " + i, "Smore News", "", "", "", "https://news.example/a" + i, "", false));
        }
        List<String> reported = new ArrayList<>();
        NewsAdapter adapter = new NewsAdapter((article, position) -> reported.add("clicked " + article.getTitle() + " at " + position),
                (article, position) -> reported.add("viewed " + article.getTitle() + " at " + position), (BaseMainActivity) activity);
        // The first argument is passed as null; only the article list matters to this test.
        adapter.setNews(null, articles);

        // 4 header rows, then an ad before every 5th row from row 8 on: row 15 holds the 10th article
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is made for the view type of row 15 so that it matches the kind of row being
        // bound there.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(15));
        // Binding reports the "viewed" event, and the click below adds "clicked", which fixes the
        // order asserted.
        adapter.bindViewHolder(row, 15);
        row.itemView.performClick();
        // Both events carry 10, the article's own index, and not the adapter row 15.
        assertEquals(List.of("viewed Article 10 at 10", "clicked Article 10 at 10"), reported);
        server.stop();
    }

    /** A user signs up on the stand-in, whose articles earn their points after one second of reading. */
    private static SmoreServer.Account signUpReadingForOneSecond(SmoreServer server) throws Exception {
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        server.setting("news_time_spent_validation_limit_seconds", "1");
        EarnTab.syncSettings(server);
        return account;
    }

    /** Taps an article row (the first is at 4, after the splash, widget, search and title rows) and starts what it asks for. */
    private static ActivityController<ViewNewsActivity> openArticle(RecyclerView list, int position) {
        // Scrolling, then running the main looper for 100 ms, lets the layout place the row; until
        // then findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clearing the record first makes getNextStartedActivity return the start caused by this
        // tap, not one left over from the app's launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewNewsActivity.class.getName(), started.getComponent().getClassName());
        // setup drives the recorded intent through create, start and resume, so the article is
        // really open before the caller times it.
        return Robolectric.buildActivity(ViewNewsActivity.class, started).setup();
    }

    private static void closeArticle(ActivityController<ViewNewsActivity> article) {
        // The close button is tapped before the lifecycle is driven to destroyed, as a user would
        // close the article.
        article.get().findViewById(R.id.close_web_view).performClick();
        article.pause().stop().destroy();
    }
}
