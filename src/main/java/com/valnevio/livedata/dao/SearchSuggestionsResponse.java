/*
 * Pairs a search string with the list of suggestions made for it; both are fixed in the
 * constructor and have no setters.
 */
package com.valnevio.livedata.dao;

import java.util.List;

public class SearchSuggestionsResponse {

    private String searchString;
    private List<String> suggestions;

    /**
     * Keeps the list reference it is given, so later changes to that list show through
     * getSuggestions.
     */
    public SearchSuggestionsResponse(String searchString, List<String> suggestions){
        this.searchString=searchString;
        this.suggestions=suggestions;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }
}
