/*
 * Fetches search suggestions on every request and exposes them as a LiveData resource. A
 * NetworkBoundResource first emits the last stored suggestions, then calls the suggestion API with
 * the query and the device locale. The raw JSON reply is parsed into a list of strings and kept in
 * lastResult, which later requests serve as their initial cached value. One instance holds a
 * single lastResult, so the cached value shown before a fetch can belong to an earlier query.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.dao.SearchSuggestionsResponse;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionsRepository {
    public static final int THRESHOLD = 2;

    private AppExecutors appExecutors;
    private ValnevioLiveDataApiService apiService;
    private String lastSearch;
    private SearchSuggestionsResponse lastResult;
    private Context context;
    private JsonElement lastResponse;

    public static SearchSuggestionsRepository newInstance() {
        return new SearchSuggestionsRepository(ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService());
    }

    private SearchSuggestionsRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService apiService) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.apiService = apiService;
    }

    public LiveData<Resource<SearchSuggestionsResponse>> getSearchSuggestions(final String newQuery) {
        // Held per repository, so overlapping queries share this field; each result is saved
        // with the query it was requested for.
        lastSearch = newQuery;
        return new NetworkBoundResource<SearchSuggestionsResponse, JsonElement>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull JsonElement response) {
                List<String> suggestions = parseSuggestionsResp(response);
                // Pairs the suggestions with the query they were requested for, not with
                // lastSearch, which a newer query may already have replaced.
                lastResult = new SearchSuggestionsResponse(newQuery, suggestions);
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<SearchSuggestionsResponse> data) {
                //Always fetch
                return true;
            }

            @NonNull
            @Override
            protected LiveData<Resource<SearchSuggestionsResponse>> loadFromDb() {
                MutableLiveData<Resource<SearchSuggestionsResponse>> result = new MutableLiveData<>();
                // Until a fetch has been saved, lastResult is null, so the first emission is a
                // success that holds null.
                Resource<SearchSuggestionsResponse> resource = Resource.success(lastResult);
                result.setValue(resource);
                return result;
            }

            @NonNull @Override
            protected LiveData<ApiResponse<JsonElement>> createCall() {
                String locale = Utils.getLocaleString();
                return apiService.getSearchSuggestion(newQuery, locale);
            }
        }.asLiveData();
    }

    /**
     * Expects a JSON array whose second element is the suggestion array; for example ["ca",
     * ["cat", "car"]] yields [cat, car]. Any other shape yields an empty list, never null.
     */
    private static List<String> parseSuggestionsResp(JsonElement response){
        List<String> results = new ArrayList<>();
        if(response != null && response.isJsonArray()){
            JsonArray responseArray = response.getAsJsonArray();
            if(responseArray.size() > 1 && responseArray.get(1).isJsonArray()){
                JsonArray resultsArray = responseArray.get(1).getAsJsonArray();
                for(int i = 0; i < resultsArray.size(); i++){
                    JsonElement element = resultsArray.get(i);
                    // Nested arrays and objects are skipped; numbers and booleans are kept in
                    // their string form.
                    if(element.isJsonPrimitive()){
                        results.add(element.getAsString());
                    }
                }
            }
        }

        return results;
    }

}
