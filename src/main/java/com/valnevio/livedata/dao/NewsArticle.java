/*
 * Carries one article's strings as Gson reads them: each field comes from the JSON key in its
 * annotation, and a key missing from the JSON leaves that field null. There are no setters, so the
 * getters only hand back what was parsed.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one news article. publishTime is the raw string from the JSON; largeThumbnailURL
 * may be null, callers then fall back to thumbnailURL.
 */
public class NewsArticle {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("publishTime")
    private String publishTime;
    @SerializedName("thumbnailURL")
    private String thumbnailURL;
    @SerializedName("largeThumbnailURL")
    private String largeThumbnailURL;
    @SerializedName("categoriesName")
    private String categoriesName;
    /**
     * clickURL and impressionURL are kept exactly as sent, since nothing in this class rewrites
     * them.
     */
    @SerializedName("clickURL")
    private String clickURL;
    @SerializedName("impressionURL")
    private String impressionURL;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returned unparsed, so its format is whatever the server sends and any date handling is up to
     * the caller.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getLargeThumbnailURL() {
        return largeThumbnailURL;
    }

    public String getCategoriesName() {
        return categoriesName;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getImpressionURL() {
        return impressionURL;
    }
}
