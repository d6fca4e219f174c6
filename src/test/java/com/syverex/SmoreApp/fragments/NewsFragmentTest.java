package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.EarnItemViewHolder;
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

/** J15: an article from the News screen earns its points once it was read long enough; closed at once it earns nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class NewsFragmentTest {
    @Test
    public void anArticleReadLongEnoughEarnsItsPoints() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        server.setting("news_time_spent_validation_limit_seconds", "2");
        syncSettings(server);
        Activity activity = AppLauncher.start();
        openEarnItem(activity, R.string.earn_points_news_title);
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof NewsFragment
                && ((NewsFragment) FlowStack.getCurrentFragment()).getAdapter().getCurrentNews().size() == 3);
        RecyclerView list = FlowStack.getCurrentFragment().requireView().findViewById(R.id.news_recycler_view);

        // Closed at once: the server's 2 s reading time is not met, so only the second article earns.
        ActivityController<ViewNewsActivity> article = openArticle(list, 4);
        article.get().findViewById(R.id.close_web_view).performClick();
        assertTrue(article.get().isFinishing());
        article.pause().stop().destroy();

        article = openArticle(list, 5);
        Thread.sleep(2100); // reading time is measured on the wall clock
        article.get().findViewById(R.id.close_web_view).performClick();
        article.pause().stop().destroy();
        AppLauncher.idleUntil(() -> server.balance(account.uuid) == 110);

        AppLauncher.idleUntil(() -> Smore.getInstance().getUserIdentity().getPointCount() == 110); // the balance the app refreshed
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

    /** The server's settings, as the app's settings sync delivers them (SettingsUpdateWorker does not run here: offline). */
    public static void syncSettings(SmoreServer server) {
        server.settings().forEach(Smore.getInstance().getSettings()::notifyOnUpdate);
    }

    /** Opens the Earn tab from Home and taps the way to earn with this title. */
    public static void openEarnItem(Activity activity, int title) throws Exception {
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        activity.findViewById(R.id.action_earnpoints).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HowToEarnFragment && FlowStack.getCurrentFragment().getView() != null);
        RecyclerView earn = (RecyclerView) FlowStack.getCurrentFragment().requireView();
        String text = activity.getString(title);
        for (int i = 0; i < earn.getAdapter().getItemCount(); i++) {
            earn.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays its rows out
            RecyclerView.ViewHolder row = earn.findViewHolderForAdapterPosition(i);
            if (row instanceof EarnItemViewHolder && text.contentEquals(((EarnItemViewHolder) row).getTitle().getText())) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No way to earn titled " + text);
    }
}
