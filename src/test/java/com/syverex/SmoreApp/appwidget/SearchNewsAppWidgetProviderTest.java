/*
 * Creates one home-screen widget instance and checks the result of its first update. After the
 * update, the search bar is visible and the UpdateSearchNewsAppWidgetService was started for
 * exactly that widget's id.
 */
package com.syverex.SmoreApp.appwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen Search & News widget on its first update (the news part needs the content API). */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsAppWidgetProviderTest {
    @Test
    public void updateShowsSearchBarAndAsksForNews() throws Exception {
        // The content providers are created first, as the system would do before the widget's code
        // runs.
        AppLauncher.startProviders();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // createWidget inflates the given layout and runs the provider's update for the new id it
        // returns.
        int id = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(SearchNewsAppWidgetProvider.class, R.layout.search_news_app_widget);

        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.search_bar_holder).getVisibility());
        // getNextStartedService takes the first service started, so any earlier start would make
        // this comparison fail.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateSearchNewsAppWidgetService.class.getName(), started.getComponent().getClassName());
        // Only one widget exists, so the array holds exactly its id.
        assertArrayEquals(new int[] {id}, started.getIntArrayExtra("WIDGET_IDS"));
    }
}
