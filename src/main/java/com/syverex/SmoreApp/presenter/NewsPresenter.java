/*
 * Loads news pages into the news screen, opens tapped articles and reports impressions for pages
 * and articles. Both page loaders observe the helper's result with the fragment's view lifecycle
 * and ignore loading states. Each finished report goes first to impression tracking and then to
 * the screen. One list, shared by all methods, remembers the impression URLs of reports and the
 * ids of articles already reported, so each is sent at most once per presenter.
 */
package com.syverex.SmoreApp.presenter;

import com.valnevio.livedata.api.Status;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.NewsFragment;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.news.NewsHelper;
import com.syverex.SmoreApp.news.NewsReport;
import com.syverex.SmoreApp.news.SmoreNews;
import com.syverex.SmoreApp.recommendations.ImpressionsWork;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for {@link NewsFragment}.
 */
public class NewsPresenter extends FlowPresenter {

    /**
     * Holds report impression URLs and article ids together; one entry blocks any later impression
     * with the same string.
     */
    private final List<String> sentImpressionNewsArticles;

    public NewsPresenter(AppUser model, NewsFragment ui) {
        super(model, ui);
        sentImpressionNewsArticles = new ArrayList<>();
    }

    public void getNews(int page) {
        final NewsFragment ui = (NewsFragment) getUi();
        Identity userIdentity = Smore.getInstance().getUserIdentity();
        // Skips loading entirely when there is no user identity with a uuid or no attached
        // fragment.
        if (userIdentity == null || userIdentity.getUuid() == null || ui == null)
            return;

        NewsHelper.Companion.getInstance().getNews(page).observe(ui.getViewLifecycleOwner(), pair -> {
            if (pair.getFirst() != Status.LOADING) {
                sendImpressions(pair.getSecond());
                ui.setNews(pair.getSecond());
            }
        });
    }

    /**
     * Same steps as getNews; the screen receives the page through setNews.
     */
    public void getMoreNews(int page) {
        final NewsFragment ui = (NewsFragment) getUi();
        Identity userIdentity = Smore.getInstance().getUserIdentity();
        if (userIdentity == null || userIdentity.getUuid() == null || ui == null)
            return;
        NewsHelper.Companion.getInstance().getNews(page).observe(ui.getViewLifecycleOwner(), pair -> {
            if (pair.getFirst() != Status.LOADING) {
                sendImpressions(pair.getSecond());
                ui.setNews(pair.getSecond());
            }
        });
    }

    public void processNewsItem(SmoreNews.Article article, int pos) {
        final NewsFragment ui = (NewsFragment) getUi();
        if (ui != null) {
            FirebaseEvents.sendNewsItemClicked(article, pos);
            NewsHelper.Companion.getInstance().openLink(ui.getActivity(), article);
        }
    }

    /**
     * Example: two results carrying the same impression URL send one NEWS_REPORT impression,
     * because the second call finds the URL already in the list.
     */
    private void sendImpressions(NewsReport news) {
        if (!sentImpressionNewsArticles.contains(news.getImpressionUrl())) {
            Timber.d("Sending impression for newsReport");
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.NEWS_REPORT,
                    news.getImpressionUrl(), "");
            sentImpressionNewsArticles.add(news.getImpressionUrl());
        }
    }

    /**
     * Keyed by article id rather than by URL, and the analytics impression event is logged only
     * together with the first impression.
     */
    public void onNewsItemViewed(SmoreNews.Article news, int pos) {
        if (!sentImpressionNewsArticles.contains(news.getId())) {
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.NEWS_ARTICLE,
                    news.getImpressionUrl(), news.getId());
            sentImpressionNewsArticles.add(news.getId());
            FirebaseEvents.sendNewsItemImpression(news, pos);
        }
    }
}
