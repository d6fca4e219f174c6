package com.valnevio.livedata.dao;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Gson model of one recommended app. categories is a comma-separated list of numeric category
 * ids, e.g. "3,12". Two offers are equal when they have the same appId, so copies read back from
 * different cache entries collapse in sets and can be removed from lists.
 */
public class AppOffer {

    @SerializedName("appId")
    private String appId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("rating")
    private Double rating;
    @SerializedName("productThumbnailURL")
    private String productThumbnailURL;
    @SerializedName("clickURL")
    private String clickURL;
    @SerializedName("impressionTrackingURL")
    private String impressionTrackingURL;
    @SerializedName("categories")
    private String categories;

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Boxed, so a missing rating stays null rather than becoming 0.
     */
    public Double getRating() {
        return rating;
    }

    public String getProductThumbnailURL() {
        return productThumbnailURL;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImpressionTrackingURL() {
        return impressionTrackingURL;
    }

    /**
     * Raw string: split on commas and parse each part to get AppCategory ids.
     */
    public String getCategories() {
        return categories;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof AppOffer)) return false;
        // Only appId counts: offers with different titles but the same appId are equal, and so are
        // two offers with a null appId.
        return Objects.equals(appId, ((AppOffer) o).appId);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals so that equal offers land together in a HashSet.
        return Objects.hashCode(appId);
    }
}
