/*
 * Binds the lockscreen native-ad card layout to typed fields: title, body text, a more button, an
 * image inside its own card container, and a sponsored label within a group. inflate builds the
 * tree from R.layout.lockscreen_native_ad and hands its root to bind. bind checks seven child IDs
 * in a fixed order and constructs the binding only when all are found. The root itself is a
 * CardView, and imgContainer is a second, nested CardView.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * View binding for lockscreen_native_ad.
 *
 * Field names mapped from XML view IDs:
 *   body_text_view    -> bodyTextView
 *   btnMore          -> btnMore
 *   img              -> img
 *   img_container    -> imgContainer
 *   sponsored        -> sponsored
 *   sponsored_group  -> sponsoredGroup
 *   title_text_view  -> titleTextView
 */
public final class LockscreenNativeAdBinding {

    /**
     * Private root returned by getRoot. bind casts it to CardView.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView    bodyTextView;
    @NonNull
    public final Button      btnMore;
    @NonNull
    public final ImageView   img;
    /**
     * A CardView child separate from the root card, found by the ID img_container.
     */
    @NonNull
    public final CardView   imgContainer;
    @NonNull
    public final TextView    sponsored;
    /**
     * The group is checked after the sponsored label, so when both are missing only sponsored is
     * reported.
     */
    @NonNull
    public final LinearLayout sponsoredGroup;
    @NonNull
    public final TextView   titleTextView;

    private LockscreenNativeAdBinding(
            @NonNull CardView rootView,
            @NonNull TextView bodyTextView,
            @NonNull Button btnMore,
            @NonNull ImageView img,
            @NonNull CardView imgContainer,
            @NonNull TextView sponsored,
            @NonNull LinearLayout sponsoredGroup,
            @NonNull TextView titleTextView) {
        this.rootView         = rootView;
        this.bodyTextView     = bodyTextView;
        this.btnMore          = btnMore;
        this.img              = img;
        this.imgContainer     = imgContainer;
        this.sponsored        = sponsored;
        this.sponsoredGroup   = sponsoredGroup;
        this.titleTextView    = titleTextView;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LockscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockscreenNativeAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached and then adds the root through addView when asked. The parent
        // argument still shapes the layout parameters of the root. With attachToParent true,
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.lockscreen_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockscreenNativeAdBinding bind(@NonNull View rootView) {
        // id tracks the ID under test at each step, so the error names the first one absent. For
        // example, with body_text_view and btnMore present but img missing, id ends as R.id.img,
        // and the remaining four IDs are never looked up.
        int id = R.id.body_text_view;
        TextView bodyTextView = ViewBindings.findChildViewById(rootView, R.id.body_text_view);
        if (bodyTextView != null) {
            id = R.id.btnMore;
            // The result is assigned to Button. A view with this ID of another class throws
            // ClassCastException instead of producing the missing-view message.
            Button btnMore = ViewBindings.findChildViewById(rootView, R.id.btnMore);
            if (btnMore != null) {
                id = R.id.img;
                ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
                if (img != null) {
                    id = R.id.img_container;
                    CardView imgContainer = ViewBindings.findChildViewById(rootView, R.id.img_container);
                    if (imgContainer != null) {
                        id = R.id.sponsored;
                        TextView sponsored = ViewBindings.findChildViewById(rootView, R.id.sponsored);
                        if (sponsored != null) {
                            id = R.id.sponsored_group;
                            LinearLayout sponsoredGroup = ViewBindings.findChildViewById(rootView, R.id.sponsored_group);
                            if (sponsoredGroup != null) {
                                id = R.id.title_text_view;
                                TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
                                if (titleTextView != null) {
                                    // Runs only after all seven lookups succeed. A root that is
                                    // not a CardView fails here with ClassCastException.
                                    return new LockscreenNativeAdBinding(
                                            (CardView) rootView,
                                            bodyTextView, btnMore, img,
                                            imgContainer, sponsored,
                                            sponsoredGroup, titleTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing numeric ID into its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
