// Stand-in for the inBrain surveys SDK (not served by the registry): only the members this app calls.
package com.inbrain.sdk.callback;

import com.inbrain.sdk.model.Survey;

import java.util.List;

public interface GetNativeSurveysCallback {
    void nativeSurveysReceived(List<Survey> surveyList);
}
