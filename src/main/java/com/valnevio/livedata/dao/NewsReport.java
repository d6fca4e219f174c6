/*
 * Plain data holder that Gson fills from a news report JSON object: attribution strings, a list of
 * NewsArticle items, a domain and an impression URL, each matched by the key in its
 * @SerializedName. The domain and impression URL getters turn a missing value into an empty
 * string, while the other getters return the field as it stands.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsReport {

    @SerializedName("attribution")
    private String attribution;
    @SerializedName("attributionText")
    private String attributionText;
    @SerializedName("articles")
    private List<NewsArticle> articles;
    @SerializedName("singularDomain")
    private String singularDomain;
    @SerializedName("impressionURL")
    private String impressionURL;

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getAttributionText() {
        return attributionText;
    }

    public void setAttributionText(String attributionText) {
        this.attributionText = attributionText;
    }

    /**
     * Returns the list Gson built, or null when the JSON had no articles key, so callers must
     * check for null before iterating.
     */
    public List<NewsArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<NewsArticle> articles) {
        this.articles = articles;
    }

    /**
     * Returns an empty string instead of null when the key was absent, so callers can use the
     * result without a null check; getImpressionURL does the same.
     */
    public String getSingularDomain() {
        return singularDomain != null ? singularDomain : "";
    }

    public void setSingularDomain(String singularDomain) {
        this.singularDomain = singularDomain;
    }

    public String getImpressionURL() {
        return impressionURL != null ? impressionURL : "";
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }

    public int describeContents() {
        return 0;
    }
}
