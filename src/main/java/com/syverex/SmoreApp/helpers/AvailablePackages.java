/*
 * Keeps two collections: a map of launchable device apps keyed by package name, and an ordered
 * list of apps the user picked as lock-screen shortcuts. retrieveListOfDevicePackages fills the
 * map on a worker thread, and sort then builds the index list that getApp reads, with picked apps
 * first and the rest alphabetical. The picks are stored as a JSON array under the "shortcuts"
 * preference and restored by loadFromSharedPreferences, whose onDone callback signals that slots
 * can be read. setupButton binds each of five image views to the pick at the same index. The drag
 * callback reorders or removes picks, saves them and rebinds every slot.
 */
package com.syverex.SmoreApp.helpers;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.views.DraggedImageView;
import com.syverex.SmoreApp.views.SlidingImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AvailablePackages {
    private static final String TAG = AvailablePackages.class.getSimpleName();
    /**
     * Keyed by package name, so adding an App whose package is already present replaces the
     * earlier entry.
     */
    private HashMap<String, App> apps = new HashMap<>();
    /**
     * Position in this list is the shortcut slot index used by setupButton, swapSelection and the
     * drag callback.
     */
    private List<App> selected = new ArrayList<>();
    /**
     * Display order for getApp; after sort it holds every key of apps exactly once, so its size
     * matches getCount.
     */
    private List<String> sorted = new ArrayList<>();

    /**
     * Maps a display position to an App through sorted, so it is only meaningful after sort has
     * run.
     */
    public synchronized App getApp(int i) {
        return apps.get(sorted.get(i));
    }

    public synchronized int getCount() {
        return apps.size();
    }

    public synchronized void addApp(App app) {
        apps.put(app.packageName, app);
    }

    public AvailablePackages() {
    }

    /**
     * Returns false when the map was already filled and onListLoaded ran synchronously on the
     * caller's thread. Returns true when a scan started, in which case onListLoaded runs later on
     * the worker thread and must post any UI work itself.
     */
    public boolean retrieveListOfDevicePackages(final Runnable onListLoaded) {
        // A filled map is reused but sorted again, so selection changes made since the last call
        // still move those apps to the front.
        if (!apps.isEmpty()) {
            sort();
            if (onListLoaded != null) {
                onListLoaded.run();
            }
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager manager = Smore.getInstance().getPackageManager();

                // Flag 0 lists every installed application; only those with a launch intent whose
                // activity is exported are kept.
                for(ApplicationInfo info : manager.getInstalledApplications(0)) {
                    App app = new App(info.packageName);
                    Intent intent = manager.getLaunchIntentForPackage(info.packageName);
                    if (intent != null) {
                        ComponentName componentName = intent.getComponent();
                        if (isIntentComponentExportable(manager, componentName)) {
                            app.info = info;
                            addApp(app);
                        }
                    }
                }
                sort();
                if (onListLoaded != null) {
                    onListLoaded.run();
                }
            }
        }).start();
        return true;
    }

    /**
     * The launch activity's exported flag decides inclusion; a component the manager cannot find
     * counts as not exported, so its app is skipped.
     */
    private boolean isIntentComponentExportable(PackageManager context, ComponentName component) {
        try {
            ActivityInfo activityInfo = context.getActivityInfo(component, PackageManager.GET_META_DATA);
            return activityInfo.exported;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Example: apps {c, a, b} and selected [b, x] give sorted [b, a, c], and x is dropped from
     * selected because it is no longer installed. A package listed twice in selected is added only
     * once, because the second remove from sortList fails.
     */
    private synchronized void sort() {
        sorted.clear();
        ArrayList<String> sortList = new ArrayList<>(apps.keySet());
        ArrayList<App> toRemove = new ArrayList<>();
        for(App app : selected) {
            if (sortList.remove(app.packageName)) {
                sorted.add(app.packageName);
            } else {
                toRemove.add(app);
                DILog.d(TAG, "Uninstalled " + app.packageName);
            }
        }
        // Removing missing packages keeps shortcut slots from pointing at apps that no longer
        // exist.
        selected.removeAll(toRemove);
        Collections.sort(sortList);
        sorted.addAll(sortList);
    }

    /**
     * Compares package names rather than references, because Apps restored from preferences are
     * separate objects from those in the map.
     */
    public boolean isSelected(App app) {
        for (App selectedApp : selected) {
            if (selectedApp.packageName.equals(app.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only package names are written, as [{"packageName": "..."}]; labels and icons are looked up
     * again on load.
     */
    public void saveToSharedPreferences(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray list = new JSONArray();
        for(App app : selected) {
            String packageName = app.packageName;
            try {
                JSONObject json = new JSONObject();
                json.put("packageName", packageName);
                list.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        editor.putString("shortcuts", list.toString());
        editor.apply();
        Log.d(TAG, "wrote: " + list.toString());
    }

    /**
     * The selection is cleared and rebuilt on a worker thread, and onDone runs on that thread. A
     * missing key reads as an empty array; a parse error keeps the entries read before it.
     */
    public void loadFromSharedPreferences(final SharedPreferences prefs, final Runnable onDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                selected.clear();
                String jsonString = prefs.getString("shortcuts", "[]");
                try {
                    JSONArray list = new JSONArray(jsonString);
                    for(int i=0; i<list.length(); i++) {
                        String packageName = list.getJSONObject(i).getString("packageName");
                        App app = new App(packageName);
                        // An unknown package still gets added, with its info, label and icon left
                        // null because init returns early.
                        app.init(null);
                        selected.add(app);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "read: "+jsonString + " (length: " + selected.size() + ")");
                if (onDone != null) {
                    onDone.run();
                }
            }
        }).start();
    }

    public void addSelected(App app) {
        // The event is sent and the app appended without any duplicate check.
        FirebaseEvents.sendEventAppAdded(app.packageName);
        selected.add(app);
    }

    /**
     * Removes only the first entry with a matching package name; a non-matching app leaves the
     * list unchanged.
     */
    public void unSelect(App app) {
        for(int i=0; i<selected.size(); i++) {
            App selectedApp = getSelected(i);
            if (selectedApp != null) {
                if (selectedApp.packageName.equals(app.packageName)) {
                    selected.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns null past the end instead of throwing, which setupButton uses to show the add button
     * in empty slots.
     */
    @Nullable
    public App getSelected(int i) {
        if (i >= selected.size()) {
            return null;
        }
        return selected.get(i);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * The target index is clamped to the last entry. Example: with [A, B, C], swapSelection(A, 4)
     * uses index 2 and yields [C, B, A]. Returns false when the app is not in the selection.
     */
    public boolean swapSelection(App app, int to) {
        if (to >= selected.size()) to = selected.size()-1;
        for(int i=0; i<selected.size(); i++) {
            App selectedApp = getSelected(i);
            if (selectedApp != null && selectedApp.packageName.equals(app.packageName)) {
                selected.set(i, getSelected(to));
                selected.set(to, app);
                return true;
            }
        }
        return false;
    }

    /**
     * Turns an empty slot into the add button, which opens the favorites screen through a deep
     * link built from the data_scheme string.
     */
    private void resetButton(View view) {
        if (view == null) return;
        ImageView iv = (ImageView)view;

        Drawable image = AppCompatResources.getDrawable(Smore.getInstance(), R.drawable.ic_add_box_24dp);

        iv.setImageDrawable(image);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent favoritesIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://favorites"));
                    favoritesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Smore.getInstance().startActivity(favoritesIntent);
                } catch (ActivityNotFoundException e) {
                    // The retry targets MainActivity explicitly with the same URI, so it works
                    // even if no activity resolves the implicit intent.
                    try {
                        // No activity handles the deep link, so launch MainActivity directly
                        Intent homeIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://favorites"),
                                Smore.getInstance(), MainActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Smore.getInstance().startActivity(homeIntent);
                    } catch (Exception throwable) {
                        Timber.e(throwable);
                    }
                }

                // Runs after either launch attempt, including when both failed.
                final SlidingImageView slider = v.getRootView().findViewById(R.id.fso_favorite_apps_button);
                slider.slide(true);
            }
        });
        // Clears any earlier long-press so an empty slot cannot be dragged.
        view.setOnLongClickListener(null);
    }

    /**
     * Empty slots are reset on the main looper. Otherwise init runs on a worker thread, because it
     * performs package manager lookups, and the view is bound afterwards on the main looper.
     */
    public void setupButton(final int i, final View view) {
        final App selected = getSelected(i);
        DILog.d(TAG, "shortcut " + i + ": " + selected);
        if (selected == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    resetButton(view);
                }
            });
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                selected.init(null);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        ImageView iv = (ImageView)view;
                        iv.setImageDrawable(selected.image);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent appIntent = Smore.getInstance().getPackageManager().getLaunchIntentForPackage(selected.packageName);
                                // A package uninstalled after binding yields no launch intent, and
                                // the click then does nothing.
                                if (appIntent != null) {
                                    FirebaseEvents.sendEventAppLaunched(selected.packageName);
                                    Smore.getInstance().startActivityAndCloseLockscreen(appIntent);
                                }
                            }
                        });
                        view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The slot view must be a DraggedImageView, because it is cast
                                // here.
                                DraggedImageView dv = (DraggedImageView)view;
                                // Shows the remove target only while dragging; onDragged hides it
                                // again.
                                v.getRootView().findViewById(R.id.lockscreen_apps_remove).setVisibility(View.VISIBLE);
                                DraggedImageView.Callback callback = getDragCallback(view, selected);
                                dv.enableDragging(callback);
                                return true;
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Callback when a shortcut is dragged: removes it when dropped on the remove label,
     * otherwise swaps it with the shortcut slot it was dropped on.
     */
    final DraggedImageView.Callback getDragCallback(final View view, final App selected) {
        return new DraggedImageView.Callback() {
            @Override
            public void onDragged(final View v) {
                View vr = view.getRootView().findViewById(R.id.lockscreen_apps_remove);
                // Rect.intersect returns whether the two rectangles overlap and also shrinks rr to
                // the overlap, which is why rr is reassigned for each slot below.
                Rect rr = ViewHelpers.getViewRect(vr);
                Rect r = ViewHelpers.getViewRect(v);
                vr.setVisibility(View.INVISIBLE);
                DILog.d("AvailablePackages", "drag: " + r + " remove: " + rr);
                // Any overlap with the remove target removes the shortcut, then saves and rebinds
                // all five slots.
                if (rr.intersect(r)) {
                    unSelect(selected);
                    saveToSharedPreferences(Smore.getInstance().getSharedPreferencesSmore());
                    resetButtons(view);
                } else {
                    // If it's not removed, see if it's been dragged onto another shortcut slot
                    int w = (int)Units.dpToPx(10);
                    int h = w;
                    int x = r.centerX();
                    int y = r.centerY();
                    Rect cr = new Rect(x-w, y-h, x+w, y+h);
                    int[] ids = {
                            R.id.lockscreen_favorite_apps_1,
                            R.id.lockscreen_favorite_apps_2,
                            R.id.lockscreen_favorite_apps_3,
                            R.id.lockscreen_favorite_apps_4,
                            R.id.lockscreen_favorite_apps_5
                    };
                    for (int i=0; i<5; i++) {
                        // Skips the slot being dragged, so a shortcut is never swapped with
                        // itself.
                        if (v.getId() != ids[i]) {
                            View box = view.getRootView().findViewById(ids[i]);
                            rr = ViewHelpers.getViewRect(box);
                            DILog.d("AvailablePackages", "center: " + cr + " box " + i + ": " + rr);
                            if (rr.intersect(cr)) {
                                DILog.d("AvailablePackages", "overlaps "+i);
                                // The slot index doubles as the selection index; a slot past the
                                // end of the selection is clamped to the last entry by
                                // swapSelection. Only the first successful swap is applied,
                                // because of the break.
                                if (swapSelection(selected, i)) {
                                    saveToSharedPreferences(Smore.getInstance().getSharedPreferencesSmore());
                                    resetButtons(view);
                                    DILog.d("AvailablePackages", "dragged to " + i);
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        };
    }

    /**
     * Order matches selection indices, so slot n shows getSelected(n).
     */
    private final static int[] sIconIds = {
            R.id.lockscreen_favorite_apps_1,
            R.id.lockscreen_favorite_apps_2,
            R.id.lockscreen_favorite_apps_3,
            R.id.lockscreen_favorite_apps_4,
            R.id.lockscreen_favorite_apps_5
    };

    /**
     * Rebinds all five slots from the current selection after a removal or a swap.
     */
    private void resetButtons(View view) {
        for(int i=0; i<5; i++) {
            View v = view.getRootView().findViewById(sIconIds[i]);
            setupButton(i, v);
        }
    }

    /**
     * Holds one package plus its lazily loaded ApplicationInfo, label and icon.
     */
    public static class App {
        String packageName;
        public ApplicationInfo info;
        public Drawable image;
        public String text;

        public App(String packageName) {
            this.packageName = packageName;
        }

        /**
         * An explicitly passed info replaces the stored one; otherwise the stored info is reused
         * or looked up. If the package cannot be found, the method returns with text and image
         * still null. A label or icon that is already set is never reloaded.
         */
        public void init(ApplicationInfo info) {
            PackageManager pm = Smore.getInstance().getPackageManager();
            // Returns immediately for the "?" package name, so such an entry keeps null fields.
            if (this.packageName.equals("?")) return;

            if (info != null) {
                this.info = info;
            } else if (this.info == null) {
                try {
                    this.info = pm.getApplicationInfo(this.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
            }

            if (this.text == null) {
                this.text = pm.getApplicationLabel(this.info).toString();
            }

            if (this.image == null) {
                try {
                    this.image = pm.getApplicationIcon(this.info.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    this.image = null;
                }
            }
        }

        @Override
        public String toString() {
            // Includes the label only once init has loaded it.
            return "App (" + this.packageName + (this.text != null ? ", " + this.text : "") + ")";
        }
    }
}
