/*
 * Holds one ad's video settings as a Serializable object: an empty parameter map at creation,
 * flags for caching, rewarded and full-screen playback, and two URI strings, all read through
 * getters.
 */
package com.syrodex.sdk.vast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RFMVastInfo implements Serializable {

  private boolean cacheableAd;
  
  private Map serverParams;
  private String bestMatchUri;
  private String cachedVideoUri;
  private boolean rewardedVideo;
  private boolean fullScreen;

  
  /**
   * Starts as full-screen and not rewarded. getServerParams returns this same map, so entries
   * added through it stay in this object.
   */
  public RFMVastInfo(){
    serverParams = new HashMap();
    rewardedVideo = false;
    fullScreen = true;
  }
  
  public boolean isCacheableAd() {
    return cacheableAd;
  }
  
  public boolean isfullScreen() {
    return fullScreen;
  }
  
  public void setIsfullScreen(boolean fullScreen) {
    this.fullScreen = fullScreen;
  }
  
  public Map getServerParams() {
    return serverParams;
  }

  public boolean isRewardedVideo() {
    return rewardedVideo;
  }

  public String getCachedVideoURI() {
    return cachedVideoUri;
  }

  public String getBestMatchUriStr() {
    return bestMatchUri;
  }

  public VASTXMLInfo getVASTXMLInfo() {
    return null;
  }
  
}
