/*
 * Exposes the views of the lockscreen favorite-apps panel as typed fields. These are a heading
 * label, a remove label, five guidelines, five DraggedImageView slots, a close icon, and the
 * constraint and coordinator containers. inflate builds the tree from
 * R.layout.lockscreen_favorite_apps and passes its root to bind. bind checks fifteen IDs in a
 * fixed order and constructs the binding only when all are present. The root LinearLayout is
 * stored twice, as the private root and as a public field, so both refer to one object. A failed
 * lookup raises NullPointerException naming the first ID that was not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.DraggedImageView;

/**
 * View binding for lockscreen_favorite_apps.
 *
 * Field names mapped from XML view IDs:
 *   lockscreen_apps_favorite_apps      -> lockscreenAppsFavoriteApps
 *   lockscreen_apps_guide_1..5         -> lockscreenAppsGuide1..5
 *   lockscreen_apps_remove             -> lockscreenAppsRemove
 *   lockscreen_favorite_apps_1..5      -> lockscreenFavoriteApps1..5
 *   lockscreen_favorite_apps_close     -> lockscreenFavoriteAppsClose
 *   lockscreen_favorite_apps_constraint_layout   -> lockscreenFavoriteAppsConstraintLayout
 *   lockscreen_favorite_apps_coordinator_layout  -> lockscreenFavoriteAppsCoordinatorLayout
 *   root view                                    -> lockscreenFavoriteAppsLinearlayout
 */
public final class LockscreenFavoriteAppsBinding {

    /**
     * Private root reference returned by getRoot. It is the same object as
     * lockscreenFavoriteAppsLinearlayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView        lockscreenAppsFavoriteApps;
    /**
     * The guidelines are found and held like any other child view. Each of the five must exist in
     * the layout, or bind stops with the missing-view error.
     */
    @NonNull
    public final Guideline       lockscreenAppsGuide1;
    @NonNull
    public final Guideline       lockscreenAppsGuide2;
    @NonNull
    public final Guideline       lockscreenAppsGuide3;
    @NonNull
    public final Guideline       lockscreenAppsGuide4;
    @NonNull
    public final Guideline       lockscreenAppsGuide5;
    @NonNull
    public final TextView        lockscreenAppsRemove;
    /**
     * The five slots are separate fields rather than an array. Code that walks them as a sequence
     * must list them itself, from 1 to 5.
     */
    @NonNull
    public final DraggedImageView lockscreenFavoriteApps1;
    @NonNull
    public final DraggedImageView lockscreenFavoriteApps2;
    @NonNull
    public final DraggedImageView lockscreenFavoriteApps3;
    @NonNull
    public final DraggedImageView lockscreenFavoriteApps4;
    @NonNull
    public final DraggedImageView lockscreenFavoriteApps5;
    /**
     * The close icon is a plain ImageView. Only the five slot fields use DraggedImageView.
     */
    @NonNull
    public final ImageView       lockscreenFavoriteAppsClose;
    /**
     * A container found by ID inside the root. It is distinct from the root, which is a
     * LinearLayout.
     */
    @NonNull
    public final ConstraintLayout lockscreenFavoriteAppsConstraintLayout;
    /**
     * Looked up last of all fifteen IDs, so it is reported missing only when every earlier view
     * was found.
     */
    @NonNull
    public final CoordinatorLayout lockscreenFavoriteAppsCoordinatorLayout;
    /**
     * Not looked up by ID. It is set from the same reference as rootView, so bind needs no child
     * carrying a matching ID for it.
     */
    @NonNull
    public final LinearLayout    lockscreenFavoriteAppsLinearlayout;

    private LockscreenFavoriteAppsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView lockscreenAppsFavoriteApps,
            @NonNull Guideline lockscreenAppsGuide1,
            @NonNull Guideline lockscreenAppsGuide2,
            @NonNull Guideline lockscreenAppsGuide3,
            @NonNull Guideline lockscreenAppsGuide4,
            @NonNull Guideline lockscreenAppsGuide5,
            @NonNull TextView lockscreenAppsRemove,
            @NonNull DraggedImageView lockscreenFavoriteApps1,
            @NonNull DraggedImageView lockscreenFavoriteApps2,
            @NonNull DraggedImageView lockscreenFavoriteApps3,
            @NonNull DraggedImageView lockscreenFavoriteApps4,
            @NonNull DraggedImageView lockscreenFavoriteApps5,
            @NonNull ImageView lockscreenFavoriteAppsClose,
            @NonNull ConstraintLayout lockscreenFavoriteAppsConstraintLayout,
            @NonNull CoordinatorLayout lockscreenFavoriteAppsCoordinatorLayout,
            @NonNull LinearLayout lockscreenFavoriteAppsLinearlayout) {
        // Stores each reference unchanged. The constructor is private, so every instance comes
        // from bind after all lookups have succeeded.
        this.rootView                          = rootView;
        this.lockscreenAppsFavoriteApps        = lockscreenAppsFavoriteApps;
        this.lockscreenAppsGuide1             = lockscreenAppsGuide1;
        this.lockscreenAppsGuide2             = lockscreenAppsGuide2;
        this.lockscreenAppsGuide3             = lockscreenAppsGuide3;
        this.lockscreenAppsGuide4             = lockscreenAppsGuide4;
        this.lockscreenAppsGuide5             = lockscreenAppsGuide5;
        this.lockscreenAppsRemove             = lockscreenAppsRemove;
        this.lockscreenFavoriteApps1          = lockscreenFavoriteApps1;
        this.lockscreenFavoriteApps2          = lockscreenFavoriteApps2;
        this.lockscreenFavoriteApps3          = lockscreenFavoriteApps3;
        this.lockscreenFavoriteApps4          = lockscreenFavoriteApps4;
        this.lockscreenFavoriteApps5          = lockscreenFavoriteApps5;
        this.lockscreenFavoriteAppsClose      = lockscreenFavoriteAppsClose;
        this.lockscreenFavoriteAppsConstraintLayout  = lockscreenFavoriteAppsConstraintLayout;
        this.lockscreenFavoriteAppsCoordinatorLayout = lockscreenFavoriteAppsCoordinatorLayout;
        this.lockscreenFavoriteAppsLinearlayout = lockscreenFavoriteAppsLinearlayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the root LinearLayout, the same instance held in
        // lockscreenFavoriteAppsLinearlayout.
        return rootView;
    }

    @NonNull
    public static LockscreenFavoriteAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller must add the root to a container
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockscreenFavoriteAppsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToParent false and attaches through addView below. Supplying
        // the parent still gives the root layout parameters matched to it. attachToParent true
        // with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.lockscreen_favorite_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockscreenFavoriteAppsBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the ID about to be checked, so at the throw it names
        // the first one that returned null. For example, if guides 1 and 2 exist but
        // lockscreen_apps_guide_3 does not, id was last set to guide_3. The message names it, and
        // none of the later twelve IDs are checked.
        int id = R.id.lockscreen_apps_favorite_apps;
        TextView lockscreenAppsFavoriteApps = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_favorite_apps);
        if (lockscreenAppsFavoriteApps != null) {
            id = R.id.lockscreen_apps_guide_1;
            // The lookup result is assigned to the declared type. A view that carries this ID but
            // is of another class fails with ClassCastException here instead of reaching the
            // missing-view message.
            Guideline lockscreenAppsGuide1 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_guide_1);
            if (lockscreenAppsGuide1 != null) {
                id = R.id.lockscreen_apps_guide_2;
                Guideline lockscreenAppsGuide2 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_guide_2);
                if (lockscreenAppsGuide2 != null) {
                    id = R.id.lockscreen_apps_guide_3;
                    Guideline lockscreenAppsGuide3 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_guide_3);
                    if (lockscreenAppsGuide3 != null) {
                        id = R.id.lockscreen_apps_guide_4;
                        Guideline lockscreenAppsGuide4 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_guide_4);
                        if (lockscreenAppsGuide4 != null) {
                            id = R.id.lockscreen_apps_guide_5;
                            Guideline lockscreenAppsGuide5 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_guide_5);
                            if (lockscreenAppsGuide5 != null) {
                                id = R.id.lockscreen_apps_remove;
                                // After the five guides come the remove label and then the slots.
                                // This order decides which name is reported when several IDs are
                                // absent.
                                TextView lockscreenAppsRemove = ViewBindings.findChildViewById(rootView, R.id.lockscreen_apps_remove);
                                if (lockscreenAppsRemove != null) {
                                    id = R.id.lockscreen_favorite_apps_1;
                                    // The slots are checked from 1 upward. If slots 4 and 5 are
                                    // both missing, only lockscreen_favorite_apps_4 appears in the
                                    // error.
                                    DraggedImageView lockscreenFavoriteApps1 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_1);
                                    if (lockscreenFavoriteApps1 != null) {
                                        id = R.id.lockscreen_favorite_apps_2;
                                        DraggedImageView lockscreenFavoriteApps2 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_2);
                                        if (lockscreenFavoriteApps2 != null) {
                                            id = R.id.lockscreen_favorite_apps_3;
                                            DraggedImageView lockscreenFavoriteApps3 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_3);
                                            if (lockscreenFavoriteApps3 != null) {
                                                id = R.id.lockscreen_favorite_apps_4;
                                                DraggedImageView lockscreenFavoriteApps4 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_4);
                                                if (lockscreenFavoriteApps4 != null) {
                                                    id = R.id.lockscreen_favorite_apps_5;
                                                    DraggedImageView lockscreenFavoriteApps5 = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_5);
                                                    if (lockscreenFavoriteApps5 != null) {
                                                        id = R.id.lockscreen_favorite_apps_close;
                                                        // The close icon is checked after all five slots are
                                                        // found.
                                                        ImageView lockscreenFavoriteAppsClose = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_close);
                                                        if (lockscreenFavoriteAppsClose != null) {
                                                            id = R.id.lockscreen_favorite_apps_constraint_layout;
                                                            // The two containers are checked after every child
                                                            // view, so a layout missing both a slot and a
                                                            // container reports the slot.
                                                            ConstraintLayout lockscreenFavoriteAppsConstraintLayout = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_constraint_layout);
                                                            if (lockscreenFavoriteAppsConstraintLayout != null) {
                                                                id = R.id.lockscreen_favorite_apps_coordinator_layout;
                                                                CoordinatorLayout lockscreenFavoriteAppsCoordinatorLayout = ViewBindings.findChildViewById(rootView, R.id.lockscreen_favorite_apps_coordinator_layout);
                                                                // This is the last of the fifteen checks. The root
                                                                // is cast only after it passes, so a root of another
                                                                // class fails with ClassCastException rather than
                                                                // with the missing-view message.
                                                                if (lockscreenFavoriteAppsCoordinatorLayout != null) {
                                                                    // The root LinearLayout is also exposed as lockscreenFavoriteAppsLinearlayout
                                                                    return new LockscreenFavoriteAppsBinding(
                                                                            (LinearLayout) rootView,
                                                                            lockscreenAppsFavoriteApps,
                                                                            lockscreenAppsGuide1,
                                                                            lockscreenAppsGuide2,
                                                                            lockscreenAppsGuide3,
                                                                            lockscreenAppsGuide4,
                                                                            lockscreenAppsGuide5,
                                                                            lockscreenAppsRemove,
                                                                            lockscreenFavoriteApps1,
                                                                            lockscreenFavoriteApps2,
                                                                            lockscreenFavoriteApps3,
                                                                            lockscreenFavoriteApps4,
                                                                            lockscreenFavoriteApps5,
                                                                            lockscreenFavoriteAppsClose,
                                                                            lockscreenFavoriteAppsConstraintLayout,
                                                                            lockscreenFavoriteAppsCoordinatorLayout,
                                                                            (LinearLayout) rootView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID in id into its package:type/name string for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
