// Stand-in for Flipboard's bottomsheet-commons (not served by the registry): only the members this app calls;
// a titled list of the activities that handle the intent, plus the mixins, each calling the pick listener.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IntentPickerSheetView extends FrameLayout {

    public interface OnPickListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public interface Filter {
        boolean include(ActivityInfo info);
    }

    public static class ActivityInfo {
        public final Drawable icon;
        public final String label;
        public final ComponentName componentName;
        /** Null for the entries added as mixins. */
        public final ResolveInfo resolveInfo;

        public ActivityInfo(Drawable icon, String label, Context context, Class<?> clazz) {
            this.icon = icon;
            this.label = label;
            this.componentName = new ComponentName(context, clazz);
            this.resolveInfo = null;
        }

        ActivityInfo(ResolveInfo resolveInfo, PackageManager packageManager) {
            this.icon = resolveInfo.loadIcon(packageManager);
            this.label = String.valueOf(resolveInfo.loadLabel(packageManager));
            this.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            this.resolveInfo = resolveInfo;
        }

        /** The intent aimed at this entry's activity. */
        public Intent getConcreteIntent(Intent intent) {
            Intent concreteIntent = new Intent(intent);
            concreteIntent.setComponent(componentName);
            return concreteIntent;
        }
    }

    private final Intent intent;
    private final String title;
    private final OnPickListener listener;
    private Filter filter;
    private List<ActivityInfo> mixins = new ArrayList<>();

    public IntentPickerSheetView(Context context, Intent intent, String title, OnPickListener listener) {
        super(context);
        this.intent = intent;
        this.title = title;
        this.listener = listener;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setMixins(List<ActivityInfo> mixins) {
        this.mixins = mixins;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeAllViews();
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        list.addView(titleView);

        List<ActivityInfo> items = new ArrayList<>(mixins);
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            ActivityInfo info = new ActivityInfo(resolveInfo, packageManager);
            if (filter == null || filter.include(info)) {
                items.add(info);
            }
        }
        for (ActivityInfo info : items) {
            if (info == null) continue;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(info.icon);
            row.addView(icon);
            TextView label = new TextView(context);
            label.setText(info.label);
            row.addView(label);
            row.setOnClickListener(v -> listener.onIntentPicked(info));
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        addView(scrollView);
    }
}
