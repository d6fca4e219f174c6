// Stand-in for the inBrain surveys SDK (com.inbrain.sdk, not served by the registry): only the members this app
// calls; setup is accepted, and there are never surveys to show.
package com.inbrain.sdk;

import android.content.Context;

import com.inbrain.sdk.callback.GetNativeSurveysCallback;
import com.inbrain.sdk.callback.StartSurveysCallback;
import com.inbrain.sdk.config.StatusBarConfig;
import com.inbrain.sdk.config.ToolBarConfig;
import com.inbrain.sdk.model.Survey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InBrain {
    private static final String NO_SURVEYS = "No surveys available";
    private static InBrain instance;

    private String clientId;
    private String userId;
    private ToolBarConfig toolBarConfig;
    private StatusBarConfig statusBarConfig;
    private final Map<String, CharSequence> values = new HashMap<>();

    public static synchronized InBrain getInstance() {
        if (instance == null) {
            instance = new InBrain();
        }
        return instance;
    }

    public void setInBrain(Context context, String clientId, String clientSecret, boolean isS2S, String userId) {
        this.clientId = clientId;
        this.userId = userId;
    }

    public void setToolbarConfig(ToolBarConfig config) {
        this.toolBarConfig = config;
    }

    public void setStatusBarConfig(StatusBarConfig config) {
        this.statusBarConfig = config;
    }

    public void setInBrainValuesFor(String sessionId, Map<String, CharSequence> values) {
        this.values.clear();
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public void showSurveys(Context context, StartSurveysCallback callback) {
        callback.onFail(NO_SURVEYS);
    }

    public void getNativeSurveys(String placementId, GetNativeSurveysCallback callback) {
        callback.nativeSurveysReceived(Collections.<Survey>emptyList());
    }

    public void showNativeSurveyWith(Context context, String surveyId, String placementId, StartSurveysCallback callback) {
        callback.onFail(NO_SURVEYS);
    }
}
