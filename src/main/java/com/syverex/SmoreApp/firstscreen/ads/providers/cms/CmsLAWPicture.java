/*
 * Wraps an image ad. load picks one image from the ad by the requested width, downloads it with
 * Picasso on the main thread into a throwaway ImageView and keeps the resulting drawable. Listener
 * success or failure comes from Picasso's callback. render later builds a fresh ImageView per call
 * that shows the kept drawable and opens the ad's URL when tapped.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.cms;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.firstscreen.ClickableAd;
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class CmsLAWPicture extends ClickableAd implements LockscreenAW {

    private Drawable adDrawable;
    private CmsAP.Ad mAd;
    private int mAdDurationOverride;

    public CmsLAWPicture(CmsAP.Ad ad, int adDurationOverride) {
        mAd = ad;
        mAdDurationOverride = adDurationOverride;
    }

    public static void load(CmsAP.Ad ad, int width, int height, final AdRequestListener listener, int adDurationOverride) {
        CmsLAWPicture law = new CmsLAWPicture(ad, adDurationOverride);
        // Prefer the widest image that still fits the requested width
        CmsAP.Ad.Image bestImage = null;
        // The first image is taken as a start; a later one replaces it only if it fits the width
        // and either the current pick is too wide or the new one is wider. For widths 300, 600 and
        // 900 and a requested 640 this picks 600; if none fits, the first image stays.
        for (CmsAP.Ad.Image image : ad.images) {
            if (bestImage == null || image.width <= width && (bestImage.width > width || image.width > bestImage.width)) {
                bestImage = image;
            }
        }
        // An empty image list leaves no pick and ends as a no-fill failure.
        if (bestImage == null) {
            listener.onFailure("no images in image ad", "APP_ERROR_NO_FILL");
            listener.onComplete();
            return;
        }
        String url = bestImage.url;
        ThreadHelper.runOnMainThread(0, () -> {
            // This ImageView only receives the download; the views that are shown are built in
            // getImageView.
            ImageView imageView = new ImageView(Smore.getInstance());
            Picasso.get().load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    listener.onSuccess(law);
                    listener.onComplete();
                    // The drawable Picasso set is kept so each rendered view can show it without
                    // downloading again.
                    law.adDrawable = imageView.getDrawable();
                }

                @Override
                public void onError(Exception e) {
                    listener.onFailure("picasso", "APP_ERROR_IMAGE_LIB");
                    listener.onComplete();
                }
            });
        });
    }

    /**
     * Builds a new view on every call; a tap logs the click and opens the ad's URL in a new task,
     * since the app context is not an activity.
     */
    public ImageView getImageView() {
        ImageView imageView = new ImageView(Smore.getInstance());
        imageView.setOnClickListener(v -> {
            onClick();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAd.url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Smore.getInstance().startActivity(intent);
        });
        imageView.setImageDrawable(adDrawable);
        return imageView;
    }

    @Override
    public void render(Lab465AdView adView, AdRenderListener listener) {
        setRenderListener(listener);
        if (adView.shouldRender(this, listener)) {
            adView.addRenderView(getImageView());
        }
        listener.onSuccess();
    }

    @Override
    public int getLifetimeInSeconds() {
        return mAdDurationOverride <= 0 ? Smore.getInstance().getSettings().getCycleAdSeconds() : mAdDurationOverride;
    }

    @Nullable
    @Override
    public String getRequestUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getDestinationUrl() {
        // Unlike the HTML ad, this ad reports its own URL as the destination.
        return mAd.url;
    }


    @Override
    public String getAdReport() {
        String report = "";
        report += "URL: " + mAd.url + "\n";
        return report;
    }

    @Override
    public String getAdDebugReport() {
        return "";
    }

    @Override
    public String getNetworkName() {
        return "cms/picture";
    }

    @Override
    public void startCacheExpiration(String destinationUrl) {
        mCacheExpirationTimestamp = DateHelper.dateStringToDate(mAd.expiration_dt).getTime();
    }
}
