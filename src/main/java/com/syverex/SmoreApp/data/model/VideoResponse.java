/*
 * Builds rewarded-video status from a raw JSON response string: pending points, impression counts
 * and an enabled flag. The root object itself is mapped onto VideoRewards and then placed under
 * Data, so the getters reach it through data.video_rewards.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;

public class VideoResponse implements Serializable {

    Data data;

    public VideoResponse(String responseString){
        JsonParser parser = new JsonParser();
        // Malformed text makes this throw Gson's parse exception, and the object is never built.
        JsonElement mJson =  parser.parse(responseString);

        this.data = new Data();
        // Keys missing from the root object leave their fields at 0 or false.
        this.data.video_rewards = new Gson().fromJson(mJson, VideoRewards.class);
    }

    public class Data implements Serializable {
        VideoRewards video_rewards;
    }

    public class VideoRewards implements Serializable {
        int pending_points;
        int current_impressions;
        int remaining_impressions;
        boolean is_enabled;
    }


    public int getPendingPoints() {
        return data.video_rewards.pending_points;
    }

    public int getCurrentImpressions() {
        return data.video_rewards.current_impressions;
    }

    public int getRemainingImpressions() { return data.video_rewards.remaining_impressions; }

    public boolean isEnabled(){ return data.video_rewards.is_enabled; }
}
